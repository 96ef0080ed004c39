/*
 * Sends a BaseRequest over HTTP or HTTPS to the stored host and returns the typed response.
 * request(BaseRequest, int) calls requestOnce, which has the request build itself, opens a
 * connection, writes a POST body if needed and reads the reply into the request's own response
 * type. If parsing a 200 reply fails, it tries once more. request(Object, int) maps a RequestData
 * bean to its enclosing request class by reflection and returns only the parsed data. setHost must
 * run before any request, because every URL is built from host.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.BaseLogger;
import com.telberen.utils.ssl.TrustAllX509TrustManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 客户端
 */
public class Client {

    static {
        // This runs once at class load and sets the JVM-wide default for every HttpURLConnection,
        // not only the ones made here.
        java.net.HttpURLConnection.setFollowRedirects(true);
    }

    private String host;

    /**
     * The counter is shared by all Client instances and passed to build as the request id. Only
     * addCount changes it.
     */
    private static int count = 0;

    /**
     * 增加请求数量
     *
     */
    public static synchronized void addCount() {
        count++;
    }

    /**
     * 请求一次
     *
     * @param req 请求
     * @param readTimeout 连接和读取超时
     * @return BaseResponse
     * @throws Exception Exception
     */
    private BaseResponse requestOnce(BaseRequest req, int readTimeout) throws Exception {
        // A failed build returns null before any connection opens, and request then returns null
        // too.
        if (!req.build(count)) {
            BaseLogger.e("Client request building fail.");
            return null;
        }
        BaseLogger.i("Client HTTPRequest : " + req.getClass().getSimpleName());
        BaseLogger.d("Client requestOnce method:" + req.getMethod() + ",uri:" + req.getUri() + ",body:" + req.getBody());

        BaseResponse resp;
        HttpURLConnection connection = null;
        try {
            String url;
            // The scheme depends only on the port suffix: a host ending in :443 gets HTTPS, and
            // any other host gets plain HTTP.
            if (host.endsWith(":443")) {
                url = "https://" + host + req.getUri();
                connection = (HttpsURLConnection) (new URL(url)).openConnection();
                ((HttpsURLConnection) connection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                ((HttpsURLConnection) connection).setSSLSocketFactory(SingletonHolder.context.getSocketFactory());
            } else {
                url = "http://" + host + req.getUri();
                connection = (HttpURLConnection) (new URL(url)).openConnection();
            }


            BaseLogger.d("Client requestOnce url:" + url);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type", req.getContentType());
            connection.setRequestProperty("Connection", "close");

            // Zero or a negative value keeps the connection's own defaults. A positive value is
            // used in milliseconds for both connecting and reading.
            if (readTimeout > 0) {
                connection.setConnectTimeout(readTimeout);
                connection.setReadTimeout(readTimeout);
            }
            // Headers must be set before getOutputStream or getInputStream connects, so the
            // request adds its own here, after the fixed ones.
            req.setHeadvalue(connection);
            if (req.getMethod().equals("POST")) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(req.getBody().getBytes("UTF-8"));
                os.flush();
                os.close();
            } else {
                connection.setRequestMethod("GET");
            }

            // For status 400 and above, getInputStream throws and the catch rethrows. Those
            // replies therefore reach the caller as an exception, while other non-200 codes
            // produce a response with an empty body.
            InputStream ips = connection.getInputStream();
            StringBuilder result = new StringBuilder();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(ips, "UTF-8"));
                String lines;
                while ((lines = br.readLine()) != null) {
                    result.append(lines);
                }
                br.close();
            }
            ips.close();
            BaseLogger.d("Client requestOnce response code:" + connection.getResponseCode() + ",msg:" + connection.getResponseMessage() + ",body:" + result.toString());
            resp = req.createResponse();
            resp.setCode(connection.getResponseCode());
            resp.setDesc(connection.getResponseMessage());
            resp.setBody(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return resp;
    }

    public String getHost() {
        return host;
    }

    /**
     * 请求
     *
     * @param req         请求
     * @param readTimeout 连接和读取超时
     * @param <T>         T
     * @return BaseResponse
     * @throws Exception Exception
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse> T request(BaseRequest req, int readTimeout) throws Exception {
        BaseResponse response = null;
        int repeatTime = 1;
        BaseResponse resp;
        resp = requestOnce(req, readTimeout);
        if (resp != null) {
            BaseLogger.i("Client HTTPResponse: " + resp.getCode() + " " + resp.getDesc());
            response = resp;
            if (resp.getCode() == HttpURLConnection.HTTP_OK) {
                // Parsing runs only on HTTP 200. The retry budget of 1 allows one resend: the
                // first failed parse sees 1, which is non-zero, and drops it to 0, so a second
                // failure ends the loop and returns that last response.
                while (!resp.parse(req.getApiId()) && repeatTime-- != 0) {
                    resp = requestOnce(req, readTimeout);
                    response = resp;
                }
            }
        }
        return (T) response;
    }

    /**
     * 请求
     *
     * @param o           请求数据
     * @param readTimeout 连接和读取超时
     * @param <T>         T
     * @return <T>
     * @throws Exception Exception
     */
    @SuppressWarnings("unchecked")
    public <T> T request(Object o, int readTimeout) throws Exception {
        // For WifiCheckAddrGet.RequestData the binary name ends in WifiCheckAddrGet$RequestData,
        // and removing the suffix gives the request class. Any other object returns null without
        // sending.
        String classname = o.getClass().getName();
        String reqName = "$RequestData";
        if (!classname.endsWith(reqName)) return null;

        String apiCls = classname.substring(0, classname.length() - reqName.length());
        Class<BaseRequest> cls = (Class<BaseRequest>) Class.forName(apiCls);
        BaseRequest req = cls.newInstance();
        req.getClass().getField("data").set(req, o);

        BaseResponse resp = request(req, readTimeout);
        // Data is returned only for HTTP 200 with an API return code of "1000" or "0". Every other
        // outcome returns null.
        if (resp != null && (resp.getCode() == HttpURLConnection.HTTP_OK)
                && (resp.getApiRetCode().equals("1000") || resp.getApiRetCode().equals("0")))
            return (T) resp.getClass().getField("data").get(resp);
        return null;
    }

    public void setHost(String host) {
        this.host = host;
        TrustAllX509TrustManager.setHost(host);
    }

    /**
     * The nested class's static block runs only when context is first read, so the TLS context is
     * built once, on the first HTTPS request.
     */
    private static class SingletonHolder {

        private static SSLContext context;

        static {
            try {
                context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
