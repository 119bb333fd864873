/*
 * Part of the host (not the app): the Robolectric runner every run of the app uses. The sandbox
 * leaves org.apache.http to the class path, so the app gets Apache HttpClient 4.5 instead of the
 * 15 old classes of that package inside android-all.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class IgoRunner extends RobolectricTestRunner {
	private static final String[] OLD_HTTP_CLASSES = {
			"org.apache.http.conn.ConnectTimeoutException",
			"org.apache.http.conn.scheme.HostNameResolver",
			"org.apache.http.conn.scheme.LayeredSocketFactory",
			"org.apache.http.conn.scheme.SocketFactory",
			"org.apache.http.conn.ssl.AbstractVerifier",
			"org.apache.http.conn.ssl.AllowAllHostnameVerifier",
			"org.apache.http.conn.ssl.AndroidDistinguishedNameParser",
			"org.apache.http.conn.ssl.BrowserCompatHostnameVerifier",
			"org.apache.http.conn.ssl.SSLSocketFactory",
			"org.apache.http.conn.ssl.SSLSocketFactory$NoPreloadHolder",
			"org.apache.http.conn.ssl.StrictHostnameVerifier",
			"org.apache.http.conn.ssl.X509HostnameVerifier",
			"org.apache.http.params.CoreConnectionPNames",
			"org.apache.http.params.HttpConnectionParams",
			"org.apache.http.params.HttpParams"};

	public IgoRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder builder =
				new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		builder.doNotAcquirePackage("org.apache.http.");
		for (String name : OLD_HTTP_CLASSES) {
			builder.doNotAcquireClass(name);
		}
		return builder.build();
	}
}
