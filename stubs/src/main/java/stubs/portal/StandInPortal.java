/*
 * Sets up the Liferay services the module reaches through static utilities, registers portlets and
 * resource commands from the manifests' Service-Component descriptors, and serves resource
 * requests for a signed-in user.
 */
package stubs.portal;

import api.common.amfscp.util.GsonUtil;

import com.liferay.counter.kernel.service.CounterLocalService;
import com.liferay.portal.json.JSONArrayImpl;
import com.liferay.portal.json.JSONObjectImpl;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.language.Language;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.Company;
import com.liferay.portal.kernel.model.Group;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.LiferayPortletURL;
import com.liferay.portal.kernel.portlet.PortletConfigFactory;
import com.liferay.portal.kernel.portlet.PortletConfigFactoryUtil;
import com.liferay.portal.kernel.portlet.PortletURLFactory;
import com.liferay.portal.kernel.portlet.PortletURLFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.service.GroupLocalService;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockResourceRequest;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockResourceResponse;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.Manifest;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import javax.portlet.MutableRenderParameters;
import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.StubData;

import svc.amfscp.claim.service.ClaimLocalServiceUtil;
import svc.amfscp.claim.service.PosDetailLocalServiceUtil;
import svc.amfscp.claim.service.PosLocalServiceUtil;
import svc.amfscp.loyalty.dto.LoyaltyAccountDto;
import svc.amfscp.loyalty.service.LoyaltyLocalServiceUtil;

/**
 * Stand-in for the portal host (Liferay), which can't be had here. It sets up the portal services
 * that the module reaches through the kernel's static utilities, finds the portlets and resource
 * commands as the portal does (from each manifest's Service-Component descriptors), and serves a
 * resource request for a signed-in user.
 *
 * Start: data folder, screen name, then one or more resource ids of the bundle's portlet.
 */
public class StandInPortal {
	public static final long COMPANY_ID = 20101;
	public static final long GROUP_ID = 20121;
	public static final long PLID = 30001;

	private static final Map<String, AtomicLong> counters = new ConcurrentHashMap<>();

	private final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
	private final Map<String, Map<String, String>> portlets = new LinkedHashMap<>();
	private final Map<String, MVCResourceCommand> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		System.setProperty(StubData.PROPERTY, args[0]);
		StandInPortal portal = new StandInPortal();
		LoyaltyAccountDto account = LoyaltyLocalServiceUtil.getLoyaltyAccountByUsername(args[1]);
		long userId = account == null ? 0 : account.getUserId();
		String portletName = portal.portlets.keySet().iterator().next();
		for (int i = 2; i < args.length; i++) {
			try {
				System.out.print(args[i] + ": " + portal.serveResource(portletName, args[1], userId, args[i]));
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		System.out.println("Claim rows: " + GsonUtil.toJson(ClaimLocalServiceUtil.findByUserId(userId)));
		System.out.println("Pos rows: " + GsonUtil.toJson(PosLocalServiceUtil.findByUserId(userId)));
		System.out.println("PosDetail rows: " + GsonUtil.toJson(PosDetailLocalServiceUtil.findByUserId(userId)));
	}

	public StandInPortal() throws Exception {
		setUpServices();
		Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			try (InputStream in = manifests.nextElement().openStream()) {
				String components = new Manifest(in).getMainAttributes().getValue("Service-Component");
				if (components != null) {
					for (String path : components.split(",")) {
						register(classLoader.getResource(path.trim()));
					}
				}
			}
		}
	}

	/**
	 * The properties of the portlet registered under that javax.portlet.name, or null.
	 */
	public Map<String, String> getPortletProperties(String portletName) {
		return portlets.get(portletName);
	}

	/**
	 * The command registered under that portlet name and mvc.command.name; refused with a message
	 * when nothing registered it.
	 */
	public MVCResourceCommand getResourceCommand(String portletName, String resourceId) {
		MVCResourceCommand command = commands.get(portletName + "/" + resourceId);
		if (command == null) {
			throw new IllegalArgumentException("No resource command " + resourceId + " for portlet " + portletName);
		}
		return command;
	}

	/**
	 * Serves one resource request of the signed-in user and returns the response body, once the
	 * threads that the command started have ended.
	 */
	public String serveResource(String portletName, String screenName, long userId, String resourceId)
			throws Exception {
		MVCResourceCommand command = getResourceCommand(portletName, resourceId);
		MockResourceRequest request = new MockResourceRequest(resourceId);
		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay(portletName, screenName, userId));
		MockResourceResponse response = new MockResourceResponse();
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		command.serveResource(request, response);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && !thread.isDaemon()) {
				// Unlike Liferay, which returns as soon as serveResource ends, this stub waits for
				// every non-daemon thread started during the call before reading the response.
				thread.join();
			}
		}
		return response.getContentAsString();
	}

	/**
	 * The theme display of a signed-in user on the portlet's page.
	 */
	public ThemeDisplay themeDisplay(String portletName, String screenName, long userId) throws Exception {
		ThemeDisplay themeDisplay = new ThemeDisplay();
		themeDisplay.setUser(answering(User.class, "getUserId", userId, "getScreenName", screenName));
		themeDisplay.setCompany(answering(Company.class, "getCompanyId", COMPANY_ID, "getGroupId", GROUP_ID));
		themeDisplay.setScopeGroupId(GROUP_ID);
		themeDisplay.setSiteGroupId(GROUP_ID);
		themeDisplay.setPathFriendlyURLPrivateGroup("/group");
		themeDisplay.setLocale(Locale.US);
		themeDisplay.setPlid(PLID);
		themeDisplay.getPortletDisplay().setId(portletName);
		themeDisplay.setRequest(answering(HttpServletRequest.class));
		return themeDisplay;
	}

	private void register(URL descriptor) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor.toString());
		Map<String, String> properties = new LinkedHashMap<>();
		NodeList nodes = document.getElementsByTagName("property");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element property = (Element)nodes.item(i);
			properties.put(property.getAttribute("name"),
					property.hasAttribute("value") ? property.getAttribute("value") : property.getTextContent().trim());
		}
		String service = ((Element)document.getElementsByTagName("provide").item(0)).getAttribute("interface");
		String className = ((Element)document.getElementsByTagName("implementation").item(0)).getAttribute("class");
		if (service.equals(Portlet.class.getName())) {
			// Liferay's Declarative Services runtime would inject references and call activation
			// methods; here the class is only built through its no-argument constructor, and the
			// portlet instance is dropped.
			classLoader.loadClass(className).newInstance();
			portlets.put(properties.get("javax.portlet.name"), properties);
		} else if (service.equals(MVCResourceCommand.class.getName())) {
			commands.put(properties.get("javax.portlet.name") + "/" + properties.get("mvc.command.name"),
					(MVCResourceCommand)classLoader.loadClass(className).newInstance());
		}
	}

	private void setUpServices() {
		// The portal's system.properties, read when the first log is made, leave the JDK root
		// logger without a handler.
		LogFactoryUtil.getLog(StandInPortal.class);
		if (Logger.getLogger("").getHandlers().length == 0) {
			Logger.getLogger("").addHandler(new ConsoleHandler());
		}
		new JSONFactoryUtil().setJSONFactory(proxy(JSONFactory.class, (proxy, method, args) -> {
			boolean text = args != null && args.length == 1 && args[0] instanceof String;
			if (method.getName().equals("createJSONObject")) {
				return text ? new JSONObjectImpl((String)args[0]) : new JSONObjectImpl();
			}
			if (method.getName().equals("createJSONArray")) {
				return text ? new JSONArrayImpl((String)args[0]) : new JSONArrayImpl();
			}
			// Liferay's JSON factory also serializes and converts other forms; this one only
			// creates objects and arrays and throws for any other method.
			throw new UnsupportedOperationException(method.getName());
		}));
		new LanguageUtil().setLanguage(proxy(Language.class, (proxy, method, args) -> {
			ResourceBundle bundle = (ResourceBundle)args[0];
			String key = (String)args[1];
			return bundle.containsKey(key) ? bundle.getString(key) : key;
		}));
		new PortletConfigFactoryUtil().setPortletConfigFactory(proxy(PortletConfigFactory.class,
				(proxy, method, args) -> proxy(PortletConfig.class, (config, getResourceBundle, locale) ->
						ResourceBundle.getBundle(portlets.get(args[0]).get("javax.portlet.resource-bundle"),
								(Locale)locale[0], classLoader))));
		new PortletURLFactoryUtil().setPortletURLFactory(proxy(PortletURLFactory.class,
				(proxy, method, args) -> portletURL((String)args[1], (Long)args[2], (String)args[3])));
		Map<String, Object> services = new HashMap<>();
		services.put(CounterLocalService.class.getName(), proxy(CounterLocalService.class, (proxy, method, args) ->
				counters.computeIfAbsent((String)args[0], name -> new AtomicLong()).incrementAndGet()));
		// Every group id gets a group whose friendly URL is /customer, where Liferay's service
		// looks the group up and fails for an unknown id.
		services.put(GroupLocalService.class.getName(), proxy(GroupLocalService.class, (proxy, method, args) ->
				answering(Group.class, "getGroupId", args[0], "getFriendlyURL", "/customer")));
		PortalBeanLocatorUtil.setBeanLocator(proxy(BeanLocator.class, (proxy, method, args) ->
				method.getName().equals("locate") ? services.get(args[0]) : classLoader));
	}

	/**
	 * A portlet URL that keeps its render parameters and prints them.
	 */
	private static LiferayPortletURL portletURL(String portletId, long plid, String lifecycle) {
		Map<String, String> parameters = new LinkedHashMap<>();
		MutableRenderParameters renderParameters = proxy(MutableRenderParameters.class,
				(proxy, method, args) -> parameters.put((String)args[0], (String)args[1]));
		return proxy(LiferayPortletURL.class, (proxy, method, args) -> {
			if (method.getName().equals("getRenderParameters")) {
				return renderParameters;
			}
			StringBuilder url = new StringBuilder("/c/portal/layout?p_l_id=" + plid + "&p_p_id=" + portletId +
				"&p_p_lifecycle=" + lifecycle);
			parameters.forEach((name, value) -> url.append("&_" + portletId + "_" + name + "=" + value));
			return url.toString();
		});
	}

	/**
	 * An instance of the interface whose named methods give the paired answers; the others give
	 * null (or false and 0).
	 */
	private static <T> T answering(Class<T> type, Object... answers) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < answers.length; i += 2) {
			map.put((String)answers[i], answers[i + 1]);
		}
		return proxy(type, (proxy, method, args) -> {
			Class<?> returnType = method.getReturnType();
			if (map.containsKey(method.getName())) {
				return map.get(method.getName());
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (returnType.isPrimitive() && returnType != void.class) {
				return Array.get(Array.newInstance(returnType, 1), 0);
			}
			return null;
		});
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(StandInPortal.class.getClassLoader(), new Class<?>[] {type}, handler));
	}
}
