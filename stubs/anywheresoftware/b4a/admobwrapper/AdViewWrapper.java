// Ad stand-in for B4A's AdMob wrapper: it keeps the request configuration and serves no ads.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class AdViewWrapper {
	public static class MobileAdsWrapper {
		public boolean initialized;
		/** the test device ids of the configuration that was set */
		public java.util.List<Object> configuration;

		public void Initialize(BA ba) {
			initialized = true;
		}

		public Object CreateRequestConfigurationBuilder(List testDeviceIds) {
			return testDeviceIds.getObject();
		}

		@SuppressWarnings("unchecked")
		public void SetConfiguration(Object configuration) {
			this.configuration = (java.util.List<Object>) configuration;
		}
	}
}
