/*
 * Loads the app's login and server configuration from an encrypted raw resource. loadConfig reads
 * the resource as text and passes it to CryptoUtil.decrypt, which returns plaintext lines. It
 * turns each CRLF line break into "::" and hands the result to applyConfig. applyConfig matches
 * each key=value entry against a fixed set of keys and writes the value into static fields of
 * LoginModule or into OEMMoudle. md5Hex is a separate helper that returns the lowercase hex form
 * of an MD5 digest.
 */
package com.mm.logic.utility;

import android.content.Context;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.logic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 读取加密的配置资源，解密后写入 LoginModule
 */
public class ConfigLoader {

    /***
     *  md5加密
     */
    public static String md5Hex(String key) {
        try {
            // The result is 32 lowercase hex characters, two per digest byte. It is "" if the
            // algorithm is unavailable. If UTF-8 encoding fails, digest stays empty, so the result
            // is also "".
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digest = new byte[0];
            try {
                digest = md.digest(key.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF keeps bytes non-negative. Byte -1 gives "ff", and byte 10
                // gives "a", which the padding below turns into "0a".
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String loadConfig(Context context){
        // Both the raw resource and the decryption salt depend on the build. The text only
        // decrypts under the package and version it was encrypted for.
        InputStream is = context.getResources().openRawResource(R.raw.test_encrypt);
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            try {
                //BufferedReader每次读取一行，直到返回null表示读到文件末尾
                String line = null;
                // Every line gets a trailing '\n', so one line of 64 hex characters becomes 65
                // characters. hexToBytes then reads 32 bytes and ignores the odd last character.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }
            } catch (IOException e) {
                // A read error returns null, which differs from the "" returned for any other
                // failure. The finally block below still closes both readers.
                return null;
            } finally {
                br.close();
                isr.close();
            }
            // If decryption fails, decrypt returns "". applyConfig then finds no matching key and
            // changes nothing, and the method returns "".
            String decrypt = CryptoUtil.decrypt(context, sb.toString());
            // Only CRLF breaks become entry separators. A plaintext that uses bare LF line endings
            // reaches applyConfig as one entry.
            applyConfig(decrypt.replace("\r\n","::"));
            return decrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 按 "::" 分隔的 key=value 配置项写入 LoginModule
    private static void applyConfig(String decrypt) {
        // Entries are applied in file order, so a key that appears twice keeps its last value.
        String[] split = decrypt.split("::");
        for (int i = 0; i < split.length; i++) {
            // An entry is split at its first '=' only, so a value may itself contain '='. An entry
            // without '=' yields a one-element array, so vale[1] throws. The exception reaches
            // loadConfig's catch, and entries already applied stay set.
            String[] vale=split[i].split("=", 2);
            if (vale[0].equals("P2P_STRATEGY")) {
                LoginModule.P2P_STRATEGY = vale[1];
            } else if (vale[0].equals("P2P_SERVER_CHINA")) {
                LoginModule.P2P_SERVER_CHINA = vale[1];
            } else if (vale[0].equals("P2P_SERVER_OVERSEAS")) {
                LoginModule.P2P_SERVER_OVERSEAS = vale[1];
            } else if (vale[0].equals("P2PURL")) {
                LoginModule.P2PURL = vale[1];
            } else if (vale[0].equals("P2PURL_OVERSEAS")) {
                LoginModule.P2PURL_OVERSEAS = vale[1];
            } else if (vale[0].equals("DH_APP_SERVICE")) {
                // This key sets both the service field and its address field. DH_APP_SERVICE_TEST,
                // further down, overwrites only the first of the two.
                LoginModule.DH_APP_SERVICE = vale[1];
                LoginModule.DH_APP_SERVICE_ADDR = vale[1];
            } else if (vale[0].equals("DH_APP_SERVICE_PORT")) {
                // A non-numeric port throws NumberFormatException. loadConfig catches it, so the
                // entries after it are never applied.
                LoginModule.DH_APP_SERVICE_PORT = Integer.valueOf(vale[1]);
            } else if (vale[0].equals("DAHUAURL")) {
                LoginModule.DAHUAURL = vale[1];
            } else if (vale[0].equals("QUICKURL")) {
                LoginModule.QUICKURL = vale[1];
            } else if (vale[0].equals("P2P_SERVER_PWD")) {
                LoginModule.P2P_SERVER_PWD = vale[1];
            } else if (vale[0].equals("P2P_PORT")) {
                LoginModule.P2P_PORT = Integer.valueOf(vale[1]);
            } else if (vale[0].equals("P2P_SERVER_OVERSEAS_TU")) {
                LoginModule.P2P_SERVER_OVERSEAS_TU = vale[1];
            }else if (vale[0].equals("P2P_AK")) {
                // The literal value "None" means an empty access key.
                LoginModule.P2P_AK = vale[1].equals("None") ? "" : vale[1];
            } else if (vale[0].equals("P2P_SK")) {
                LoginModule.P2P_SK = vale[1];
            } else if (vale[0].equals("P2P_AK_OVERSEA")) {
                LoginModule.P2P_AK_OVERSEA = vale[1];
            } else if (vale[0].equals("P2P_SK_OVERSEA")) {
                LoginModule.P2P_SK_OVERSEA = vale[1];
            } else if (vale[0].equals("APPID")) {
                LoginModule.APP_ID = vale[1];
            } else if (vale[0].equals("REQUEST_AK")) {
                LoginModule.REQUEST_AK = vale[1];
            } else if (vale[0].equals("REQUEST_SK")) {
                LoginModule.REQUEST_SK = vale[1];
            } else if (vale[0].equals("OPENAPIAPPID")) {
                LoginModule.OPENAPI_APPID = vale[1];
            } else if (vale[0].equals("OPENAPIAPPSECRET")) {
                LoginModule.OPENAPI_APPSECRET = vale[1];
            } else if (vale[0].equals("DMSS_HW_ID")) {
                // All three HW_ID keys write the same OEMMoudle field. If more than one matching
                // flag is enabled, the last of these entries in the file wins.
                if (ProviderRouter.getDMSSLocalDataProvider().isDmssHuaweiEnabled()) {
                    OEMMoudle.instance().setHuaweiID(vale[1]);
                }
            } else if (vale[0].equals("DMSSHD_HW_ID")) {
                if (ProviderRouter.getDMSSLocalDataProvider().isDmssHdHuaweiEnabled()) {
                    OEMMoudle.instance().setHuaweiID(vale[1]);
                }
            } else if (vale[0].equals("EASYVIEW_HW_ID")) {
                if (ProviderRouter.getDMSSLocalDataProvider().isEasyViewHuaweiEnabled()) {
                    OEMMoudle.instance().setHuaweiID(vale[1]);
                }
            }  else if (!ProviderRouter.getDMSSMainProvider().isReleaseMode() && vale[0].equals("P2P_SERVER_OVERSEAS_TEST")) {
                LoginModule.P2P_SERVER_OVERSEAS = vale[1];
            } else if (!ProviderRouter.getDMSSMainProvider().isReleaseMode() && vale[0].equals("P2PURL_OVERSEAS_TEST")) {
                LoginModule.P2PURL_OVERSEAS = vale[1];
            } else if (!ProviderRouter.getDMSSMainProvider().isReleaseMode() && vale[0].equals("DH_APP_SERVICE_TEST")) {
                LoginModule.DH_APP_SERVICE = vale[1];
            } else if (!ProviderRouter.getDMSSMainProvider().isReleaseMode() && vale[0].equals("P2P_AK_OVERSEA_TEST")) {
                LoginModule.P2P_AK_OVERSEA = vale[1];
            } else if (!ProviderRouter.getDMSSMainProvider().isReleaseMode() && vale[0].equals("P2P_SK_OVERSEA_TEST")) {
                LoginModule.P2P_SK_OVERSEA = vale[1];
            } else if (vale[0].equals("OPENAPIAPPID_TEST")) {
                LoginModule.OPENAPI_APPID_TEST = vale[1];
            } else if (vale[0].equals("OPENAPIAPPSECRET_TEST")) {
                LoginModule.OPENAPI_APPSECRET_TEST = vale[1];
            } else if (vale[0].equals("OPENAPIAPPID_DEV")) {
                LoginModule.OPENAPI_APPID_DEV = vale[1];
            } else if (vale[0].equals("OPENAPIAPPSECRET_DEV")) {
                LoginModule.OPENAPI_APPSECRET_DEV = vale[1];
            } else if (vale[0].equals("OPENAPIAPPID_E2E")) {
                LoginModule.OPENAPI_APPID_E2E = vale[1];
            } else if (vale[0].equals("OPENAPIAPPSECRET_E2E")) {
                LoginModule.OPENAPI_APPSECRET_E2E = vale[1];
            }
        }
    }

}
