/*
 * Loads the bundled XML resource R.raw.config into the shared OEMMoudle instance. parseConfigXml
 * first builds an android.sax tree rooted at <config> and attaches to each known element path a
 * listener that hands that element's text to one setter. No setter runs until the parse at the end
 * walks the document. Most values are stored as raw strings, while enableDoorAlarm becomes a
 * boolean and three port elements become integers. The two P2P elements are gathered in a local
 * P2PInfo, which is handed to the config once p2pWebServices closes.
 */
package com.mm.android.mobilecommon.nosaas.oem;

import android.content.Context;
import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;

import com.mm.android.mobilecommon.R;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import javax.xml.parsers.SAXParserFactory;

public class ConfigParser {

	/**
	 * Assigned at the start of each call from OEMMoudle.instance(). Every listener reads it when
	 * it fires during the parse, not when it is registered.
	 */
	private static OEMMoudle oemConfig;
	
	/**
	 * Needs a Context whose resources contain R.raw.config. It blocks until the whole resource has
	 * been read, so every matched setter has run by the time it returns normally.
	 */
	public static void parseConfigXml(Context context){
		
		oemConfig = OEMMoudle.instance();
		// A new object on each call, captured by the two p2p listeners. It reaches the config only
		// through the p2pWebServices listener.
		final P2PInfo p2pInfo = new P2PInfo();
		// All registrations below are paths under this root, so the document element must be
		// <config> for any of them to match.
		RootElement root = new RootElement("config");
		
		// Every entry follows this pattern: the listener fires when the element closes and gets
		// its whole text. An element that never appears leaves its setter uncalled, and one that
		// appears twice calls it twice, so the later value wins.
		root.getChild("oemString").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setOemString(body);
			}
		});
		//是否跳过正版验证
		root.getChild("isSkipCheckPirate").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				// The flag stays text here. Whether "true", "1" or anything else counts is left to
				// OEMMoudle, not decided by this parser.
				oemConfig.setIsSkipCheckPirate(body);
			}
		});
		root.getChild("facebookID").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setFacebookID(body);
			}
		});
		root.getChild("fakeUsername").setEndTextElementListener(new EndTextElementListener(){
			public void end(String body) {
				oemConfig.setFakeUsername(body);
			}
		});
		root.getChild("fakePasswd").setEndTextElementListener(new EndTextElementListener(){
			public void end(String body) {
				oemConfig.setFakePasswd(body);
			}
		});
		root.getChild("clientid").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setClientId(body);
			}
		});

		// Children of a group are matched only under that group, so a <umengID> placed directly
		// under <config> is ignored.
		Element umengConfig = root.getChild("umengconfig");
		umengConfig.getChild("umengEnable").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setUmengEnable(body);
			}
		});
		umengConfig.getChild("umengID").setEndTextElementListener(new EndTextElementListener(){
			public void end(String body) {
				oemConfig.setUmengID(body);
			}
		});
		umengConfig.getChild("umengChannelID").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setUmengChannelID(body);
			}
		});

		Element pushConfig = root.getChild("pushconfig");
		pushConfig.getChild("sender_id").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setSenderID(body);
			}
		});
		pushConfig.getChild("apikey").setEndTextElementListener(new EndTextElementListener(){
			public void end(String body) {
				oemConfig.setApiKey(body);
			}
		});
		pushConfig.getChild("topic").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTopic(body);
			}
		});
		
		// identifier and isIdentifier are passed on as text. In this group only enableDoorAlarm is
		// converted before it is stored.
		Element oemRestrict = root.getChild("OEMRestrict");
		oemRestrict.getChild("identifier").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIdentifier(body);
			}
		});
		oemRestrict.getChild("isIdentifier").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIsIdentifier(body);
			}
		});
		oemRestrict.getChild("enableDoorAlarm").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				// Boolean.valueOf gives true for "true" in any letter case, e.g. "TRUE", and false
				// for anything else, such as "1", "yes" or an empty element. A bad value here
				// therefore never throws.
				oemConfig.setEnableDoorAlarm(Boolean.valueOf(body));
			}
		});
		
		Element flurryConfig = root.getChild("FlurryConfig");
		flurryConfig.getChild("enableFlurry").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setEnableFlurry(body);
			}
		});
		flurryConfig.getChild("flurryKey").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setFlurryKey(body);
			}
		});
		
		// ServerConfig and DCloudServerConfig both have httpsEnable and tokenSvrAddr children.
		// Path matching keeps them apart: <config><ServerConfig><httpsEnable> reaches
		// setHttpsEnable, while the DCloudServerConfig one reaches setHttpsEnableDCloud.
		Element serverConfig = root.getChild("ServerConfig");
		serverConfig.getChild("httpsEnable").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setHttpsEnable(body);
			}
		});
		// Matching uses the element name, not the setter name, so the XML must say usaddr even
		// though the value lands in setUsServerAddr.
		serverConfig.getChild("usaddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setUsServerAddr(body);
			}
		});
		serverConfig.getChild("usaddrPortHttp").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setUsServerAddrPortHttp(body);
			}
		});	
		serverConfig.getChild("usaddrPortHttps").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setUsServerAddrPortHttps(body);
			}
		});
		serverConfig.getChild("tokenSvrAddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTokenSvrAddr(body);
			}
		});serverConfig.getChild("tokenSvrAddrHttp").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTokenSvrAddrPortHttp(body);
			}
		});
		serverConfig.getChild("tokenSvrAddrHttps").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTokenSvrAddrPortHttps(body);
			}
		});
		serverConfig.getChild("thirdAccessSvrAddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setThirdAccessSvrAddr(body);
			}
		});
		serverConfig.getChild("thirdAccessSvrAddrHttp").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setThirdAccessSvrAddrPortHttp(body);
			}
		});
		serverConfig.getChild("thirdAccessSvrAddrHttps").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setThirdAccessSvrAddrPortHttps(body);
			}
		});
		serverConfig.getChild("deviceaddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setDeviceServerAddr(body);
			}
		});
		serverConfig.getChild("deviceaddrPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setDeviceServerAddrPort(body);
			}
		});
		serverConfig.getChild("dusaddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setDusServerAddr(body);
			}
		});
		serverConfig.getChild("dusaddrPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setDusServerAddrPort(body);
			}
		});
		serverConfig.getChild("mssDataCenterAddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setMSSDataCenterAddr(body);
			}
		});
		serverConfig.getChild("mssDataCenterAddrPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setMSSDataCenterAddrPort(body);
			}
		});
		// The element is mtsLBaddr while the setter is setTSLBAddr. Renaming either side alone
		// breaks the link, since only the element name is matched.
		serverConfig.getChild("mtsLBaddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTSLBAddr(body);
			}
		});
		serverConfig.getChild("mtsLBaddrPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setTSLBAddrPort(body);
			}
		});
		serverConfig.getChild("shareWebServer").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setShareWebServer(body);
			}
		});
		serverConfig.getChild("shareWebPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setShareWebServerPort(body);
			}
		});
		// Does not touch the config itself. The value waits in p2pInfo until the p2pWebServices
		// listener hands the object over, so without a p2pWebServices element the server value is
		// never stored.
		serverConfig.getChild("p2pServer").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				p2pInfo.setP2PServer(body);
			}
		});
		serverConfig.getChild("p2pWebServices").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				p2pInfo.setWebservices(body);
				// Runs after webservices is set, so when p2pServer came earlier in the document
				// the object carries both fields at this point.
				oemConfig.setP2pInfo(p2pInfo);
			}
		});
		serverConfig.getChild("privacyPolicy").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setPrivacyPolicy(body);
			}
		});
		// Local names are compared exactly, with case, so <iospushredirectserver> would not reach
		// this setter.
		serverConfig.getChild("IOSPushRedirectServer").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushRedirectServer(body);
			}
		});
		serverConfig.getChild("IOSPushRedirectPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushRedirectPort(body);
			}
		});
		serverConfig.getChild("IOSPushServerAddressMain").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushServerAddressMain(body);
			}
		});
		serverConfig.getChild("IOSPushServerPortMain").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushServerPortMain(body);
			}
		});
		serverConfig.getChild("IOSPushServerAddr").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushServerAddr(body);
			}
		});
		serverConfig.getChild("IOSPushServerPort").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				oemConfig.setIOSPushServerPort(body);
			}
		});
		serverConfig.getChild("authServerAddress").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setAuthServerAddress(body);
			}
		});
		serverConfig.getChild("authServerPort").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setAuthServerPort(body);
			}
		});
		serverConfig.getChild("pushServerAddress").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setPushServerAddress(body);
			}
		});
		serverConfig.getChild("pushServerPort").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setPushServerPort(body);
			}
		});
		serverConfig.getChild("pushServerAddressMain").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setPushServerAddressMain(body);
			}
		});
		serverConfig.getChild("pushServerPortMain").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setPushServerPortMain(body);
			}
		});

		serverConfig.getChild("AndroidPushServer").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setAndroidPushServer(body);
			}
		});
		serverConfig.getChild("AndroidPushPort").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setAndroidPushPort(body);
			}
		});
		serverConfig.getChild("IOSPushServer").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setIOSPushServer(body);
			}
		});
		serverConfig.getChild("IOSPushPort").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setIOSPushPort(body);
			}
		});

		// report_server and trace_report_server both use host and port children. Because getChild
		// is scoped to its parent, each pair feeds its own setters.
		Element reportServer = serverConfig.getChild("report_server");
		reportServer.getChild("host").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setReportServerAddr(body);
			}
		});
		reportServer.getChild("port").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				// Unlike most entries this text is converted, so "8080" becomes 8080. Text such as
				// "abc", "80.5" or an empty element makes Integer.valueOf throw and ends the parse
				// at this element, after the setters for earlier elements have already run.
				oemConfig.setReportServerPort(Integer.valueOf(body));
			}
		});

		Element traceReportServer = serverConfig.getChild("trace_report_server");
		traceReportServer.getChild("host").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTraceReportServerAddr(body);
			}
		});
		traceReportServer.getChild("port").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				// Same conversion as the report port. A value beyond the int range, such as
				// "99999999999", also throws.
				oemConfig.setTraceReportServerPort(Integer.valueOf(body));
			}
		});

		// Its listeners fire whenever these elements appear in the document, wherever the group
		// sits relative to ServerConfig. The _dev, _test and _e2e variants of tokenSvrAddr each
		// have their own setter, so one resource can list all of them side by side.
		Element DCloudServerConfig = root.getChild("DCloudServerConfig");
		DCloudServerConfig.getChild("httpsEnable").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setHttpsEnableDCloud(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddr").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrDCloud(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddr_dev").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrDCloudDev(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddr_test").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrDCloudTest(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddr_e2e").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrDCloudE2E(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddrHttp").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrPortHttpDCloud(body);
			}
		});
		DCloudServerConfig.getChild("tokenSvrAddrHttps").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setTokenSvrAddrPortHttpsDCloud(body);
			}
		});
		DCloudServerConfig.getChild("openApiAddr").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setOpenApiAddr(body);
			}
		});
		DCloudServerConfig.getChild("openApiAddrE2E").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				oemConfig.setOpenApiAddrE2E(body);
			}
		});
		DCloudServerConfig.getChild("openPort").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				// The third integer conversion in the tree. An empty <openPort/> or non-numeric
				// text throws here as well.
				oemConfig.setOpenPort(Integer.valueOf(body));
			}
		});

		try {
			// Any failure is rethrown unchecked, so a malformed or missing config resource stops
			// the caller instead of leaving a half-filled config. This includes a
			// NumberFormatException thrown by one of the integer listeners. Listeners run during
			// this call, in document order, so setters fire in the order the XML lists the
			// elements, not the order they are registered above.
			// A namespace-aware JAXP reader feeds the same handler; it is there on the device and on
			// the JVM, where the framework's native Xml.parse is not.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// android.sax matches on namespace URI plus local name. A reader without namespace
			// processing may report an empty local name, and then nothing, the root included,
			// would match.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// The RootElement's handler walks the tree built above and sends each closing tag to
			// the listener registered for that path.
			reader.setContentHandler(root.getContentHandler());
			// Opens the raw resource through the caller's Context. Resources.NotFoundException for
			// a missing id is unchecked, but it still falls into the catch below and is wrapped.
			reader.parse(new InputSource(context.getResources().openRawResource(R.raw.config)));
		} catch (Exception e) {
			// Wrapping keeps checked exceptions such as IOException, SAXException and
			// ParserConfigurationException out of the method's signature, and the original stays
			// reachable as the cause.
			throw new RuntimeException(e);
		}
	}
}
