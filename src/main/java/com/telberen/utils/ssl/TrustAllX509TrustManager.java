/*
 * Checks a TLS server's certificate chain for a client, as one shared X509TrustManager handed out
 * by getInstance. With the CA switch off, checkServerTrusted hands the chain to the platform's
 * default trust manager. Otherwise it verifies the chain against a CA certificate read from the
 * configured file, or against each string in certArray in turn. When the CA signed a chain member
 * instead of appearing in the chain, findLoweastCert walks down to the leaf, whose subject name
 * must end a host name stored earlier by setHost. The static block reads the environment at class
 * load, so the CA settings must be set before this class is first used.
 */
package com.telberen.utils.ssl;

import com.telberen.client.BaseLogger;
import com.telberen.client.TelberenClientEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllX509TrustManager implements X509TrustManager {

    private BaseLogger logger;
    /**
     * Host names stored by setHost, each kept once; checkServerTrusted needs a match here only
     * when the CA signed a chain member rather than appearing in the chain itself.
     */
    private static ArrayList<String> hostNames;
    /**
     * Candidate CA certificate texts, tried in index order by checkServerTrusted; entry 0 also
     * feeds caCert when no CA file is configured.
     */
    private static ArrayList<String> certArray;
    /**
     * Parsed once in the static block; it stays null if reading or parsing fails.
     */
    private static X509Certificate caCert;
    /**
     * CA used by the check in progress; every call and every retry overwrites it, so its value
     * carries no meaning between calls.
     */
    private X509Certificate currentCert;
    public TrustAllX509TrustManager() {
        logger = TelberenClientEnvironment.getLogger();
    }

    /**
     * The JVM initializes this holder only when getInstance first reads it, so the single manager
     * and its array are created once, on first use.
     */
    private static class SingletonHolder {
        private static TrustManager[] trustManager = {new TrustAllX509TrustManager()};
    }
    static {
        hostNames = new ArrayList<String>();
        certArray = new ArrayList<String>();
        certArray.add(""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                "");
        certArray.add(""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                "");
        certArray.add(""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                "");
        certArray.add(""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                "");
        certArray.add(""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                ""+
                "");
        // The CA source chosen here follows the same rule as checkServerTrusted: the configured
        // file when the switch is on and a path is set, else the first entry of certArray.
        InputStream in = null;
        try {
            if(TelberenClientEnvironment.getCaSwitch() > 0 && TelberenClientEnvironment.getCaPath().length() > 0) {
                in = new FileInputStream(TelberenClientEnvironment.getCaPath());
            }
            else {
                in = new ByteArrayInputStream(certArray.get(0).getBytes());
            }
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            caCert = (X509Certificate)cf.generateCertificate(in);
        } catch (Exception e){
            // A failure is only printed, so class loading still succeeds and caCert stays null.
            e.printStackTrace();
        } finally {
            try{
                if(in != null){
                    in.close();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public static TrustManager[] getInstance() {
        return SingletonHolder.trustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        return;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Set when the CA comes from a file; it stops checkServerTrusted from moving on to the
        // certArray entries after a failure.
        boolean fromFile = false;
        if(TelberenClientEnvironment.getCaSwitch() <= 0) {
            // With the CA switch off the chain is checked against the system's trusted CAs
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the default trust store, so platform trust
                // decides the chain in this branch.
                factory.init((KeyStore) null);
                ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            return;
        }
        if(TelberenClientEnvironment.getCaSwitch() > 0 && TelberenClientEnvironment.getCaPath().length() > 0) {
            fromFile = true;
            InputStream in = null;
            try {
                in = new FileInputStream(TelberenClientEnvironment.getCaPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If the file could not be opened, in is still null here and parsing fails with an
            // exception that leaves this method.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            currentCert = (X509Certificate)cf.generateCertificate(in);
        }
        else {
            currentCert = caCert;
        }
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Certificate chain is invalid");
        }
        if (authType == null || authType.length() == 0) {
            throw new CertificateException("Authentication type is invalid");
        }
        // Without a configured CA file, each bundled root certificate is tried in turn
        int certIdx = 0;
        // Each pass either returns, meaning the chain is accepted, or throws inside the try; the
        // catch then picks the next index or ends the loop.
        while (certIdx < certArray.size()) {
            try {
                // Only for non-file CAs, and only here, is currentCert replaced by the entry at
                // certIdx; for index 0 that is the same certificate as caCert.
                if (!fromFile) {
                    setCertificate(certIdx);
                }
                int pos = -1;
                boolean hasFindRoot = true;
                // Scans from the last chain element towards index 0, checking validity dates on
                // the way and stopping at the first element linked to the CA.
                for (int i = chain.length - 1; i >= 0; i--) {
                    chain[i].checkValidity();
                    // Matches when the CA issued this element, so the CA itself is not in the
                    // chain and the leaf's name must then match a stored host.
                    if(chain[i].getIssuerDN().hashCode() == currentCert.getSubjectDN().hashCode()){
                        chain[i].verify(currentCert.getPublicKey());
                        pos = i;
                        hasFindRoot = false;
                        break;
                    }
                    else if(chain[i].getIssuerDN().hashCode() == currentCert.getIssuerDN().hashCode() && chain[i].getSubjectDN().hashCode() == currentCert.getSubjectDN().hashCode()) {
                        chain[i].verify(currentCert.getPublicKey());
                        pos = i;
                        hasFindRoot = true;
                        break;
                    }
                }
                if (pos <0) {
                    throw new CertificateException();
                }
                if (!hasFindRoot) {
                    // Follows the chain downward from the CA-signed element to its end, verifying
                    // every link.
                    int last = findLoweastCert(chain, pos);
                    if (last < 0) {
                        throw new CertificateException();
                    }
                    String domain = chain[last].getSubjectDN().toString().substring(4);
                    if (domain.indexOf(",") >= 0) {
                        domain = domain.substring(0, domain.indexOf(","));
                    }
                    int hostPos = 0;
                    while (hostPos < hostNames.size()) {
                        if (hostNames.get(hostPos).endsWith(domain)) {
                            break;
                        }
                        hostPos++;
                    }
                    if (hostPos >= hostNames.size()) {
                        throw new CertificateException();
                    }
                }
                return;
            } catch (Exception e) {
                if (fromFile) {
                    throw new CertificateException(e);
                }
                // A failure with one candidate CA moves on to the next; the last candidate's
                // failure is rethrown wrapped.
                if (certIdx < certArray.size() - 1) {
                    certIdx++;
                } else {
                    throw new CertificateException(e);
                }
            }
        }
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    public static void setHost(String host) {
        if (host.indexOf("https://") >= 0) {
            int pos = host.indexOf(":", String.valueOf("https://").length());
            int pos2 = host.indexOf("https://") + String.valueOf("https://").length();
            if (pos < 0) {
                pos = host.length();
            }
            host = host.substring(pos2, pos);
        }
        else {
            int pos = host.indexOf(":");
            if (pos < 0) {
                pos = host.length();
            }
            host = host.substring(0, pos);
        }
        int index = 0;
        while (index < hostNames.size()) {
            if (hostNames.get(index).equals(host)) {
                break;
            }
            index++;
        }
        // The index reaches the list size only when no equal entry was found, so duplicates are
        // never added.
        if (index >= hostNames.size()) {
            hostNames.add(host);
        }
    }

    /**
     * Parses the entry at certIdx into currentCert; an out-of-range index or a parse failure
     * leaves currentCert unchanged, and the failure is only printed.
     */
    private void setCertificate(int certIdx) {
        if(certArray != null && certArray.size() > 0 && certIdx < certArray.size()) {
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(certArray.get(certIdx).getBytes());
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                currentCert = (X509Certificate)cf.generateCertificate(bis);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds a chain element other than pos whose issuer matches pos's subject, checks that pos's
     * key verifies its signature, and recurses from it. When no element matches, the loop ends
     * with i at -1 and pos, the lowest certificate reached, is returned. For a chain [leaf,
     * intermediate] with pos 1, it verifies the leaf and returns 0.
     */
    public int findLoweastCert(X509Certificate[] chain, int pos) throws CertificateException {
        if (pos < 0 || pos >= chain.length) {
            return -1;
        }
        int i = chain.length - 1;
        while (i >= 0) {
            if (i != pos && chain[i].getIssuerDN().hashCode() == chain[pos].getSubjectDN().hashCode()) {
                try {
                    chain[i].verify(chain[pos].getPublicKey());
                }
                catch (Exception e) {
                    // Any verification failure, whatever its cause, surfaces as a plain
                    // CertificateException, which checkServerTrusted treats like any other failure
                    // with the current CA.
                    throw new CertificateException();
                }
                return findLoweastCert(chain, i);
            }
            i--;
        }
        if (i < 0) {
            return pos;
        }
        return -1;
    }
}
