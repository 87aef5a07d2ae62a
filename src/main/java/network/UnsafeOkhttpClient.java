/*
 * Builds an OkHttp client that stamps every request with a USER-AGENT header, and with an
 * Authorization header when a token is stored. It logs bodies with Authorization redacted. It
 * installs an SSLContext whose trust manager passes server-chain checks to the platform's default
 * trust manager, and hostname checks go to HttpsURLConnection's default verifier. Each call builds
 * a new client, but the logging interceptor is one static instance shared by all of them.
 */
package network;

import database.SharedDatabase;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import singleton.SettingsManager;

import utils.AppController;
import utils.UserAgent;

public class UnsafeOkhttpClient {

    /**
     * Because this instance is shared, the redactHeader call inside getUnsafeOkHttpClient affects
     * every client that uses it.
     */
    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);


    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Passing a null KeyStore to init loads the system's default trust store. The first
            // manager returned is cast to X509TrustManager.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((java.security.KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // Create a trust manager that validates server certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {

                        @Override
                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) throws java.security.cert.CertificateException {
                            // Server certificate validation is handed to the default trust
                            // manager. A CertificateException it throws propagates and aborts the
                            // handshake.
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[]{};
                        }
                    }
            };

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(
                    null,
                    trustAllCerts,
                    new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The header value is the provider and the token joined by one space. For
                    // example, provider "Token" and token "xyz" give "Token xyz".
                    String defaultProvider = SettingsManager.getInstance().getAuthProvider();
                    // A SharedDatabase is constructed on every request, so a token stored after
                    // the client was built is still picked up.
                    SharedDatabase db = new SharedDatabase(AppController.getAppContext());
                    String token = db.getToken();
                    Request.Builder builder;
                    // A null or empty token produces a request with only USER-AGENT added.
                    if (token != null && !token.isEmpty())
                        builder = request.newBuilder().header("Authorization", defaultProvider + " " + token)
                                .header("USER-AGENT", UserAgent.getUserAgent())
                                .method(request.method(), request.body());
                    else
                        builder = request.newBuilder().header("USER-AGENT", UserAgent.getUserAgent())
                                .method(request.method(), request.body());

                    request = builder.build();
                    return chain.proceed(request);
                }
            });
            // The socket factory and its trust manager are passed as a pair, so OkHttp can clean
            // certificate chains with the same manager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            // Redaction is set before build, so logged requests show the Authorization header
            // value masked.
            loggingInterceptor.redactHeader("Authorization");
            builder.addInterceptor(loggingInterceptor);

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            // Any setup failure, such as an unavailable algorithm or a failed SSLContext init, is
            // rethrown unchecked and wraps the cause.
            throw new RuntimeException(e);
        }
    }
}
