/*
 * Checks login and access rules against copies of the security files, which are placed in a
 * temporary directory that the CONFIG_PATH system property points to. The filter, its provider
 * chain, the shared cache and the voter are built once for the class, and the security context is
 * cleared after each test. Each test first writes the security level into security.properties. It
 * then builds fake requests through a dynamic proxy, authenticates them with the filter, and asks
 * the voter about the resulting token. Every rewrite of a file gets a modification time one second
 * later than the one before, so the reload through PosSecureDataScheduler can find changed files.
 * Rewrites are not undone, so users added by one test stay in the files for the tests that run
 * after it.
 */
package com.zentalin.glue.security;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.ProviderManager;
import org.acegisecurity.vote.AccessDecisionVoter;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zentalin.glue.security.authentication.providers.PosAuthenticationProvider;
import com.zentalin.glue.security.authentication.providers.PosAuthenticationToken;
import com.zentalin.glue.security.cache.manager.PosSecureCacheLoader;
import com.zentalin.glue.security.cache.manager.PosSecureCacheManager;
import com.zentalin.glue.security.common.util.PosSecureCacheUtil;
import com.zentalin.glue.security.context.PosSecurityContextHolder;
import com.zentalin.glue.security.scheduling.PosSecureDataScheduler;
import com.zentalin.glue.security.ui.webapps.PosAuthenticationProcessingFilter;
import com.zentalin.glue.security.userdetails.manager.PosUserDetailsServiceImpl;
import com.zentalin.glue.security.vote.PosAuthorizeVoter;

/**
 * The rules of login and access control on the security data of src/test/resources/security:
 * requests are authenticated as PosAuthenticationProcessingFilter does and decided by the voter.
 */
public class SecurityRulesTest {

	/**
	 * Temporary directory holding the copies of the security files; the tests rewrite these copies
	 * and leave the test resources untouched.
	 */
	private static File config;

	/**
	 * One cache is shared by the filter and by every scheduler a test creates, so a reload through
	 * a scheduler changes what later authentications see.
	 */
	private static PosSecureCacheUtil cache;

	private static PosAuthenticationProcessingFilter filter = new PosAuthenticationProcessingFilter();

	private static PosAuthorizeVoter voter = new PosAuthorizeVoter();

	/** modification times of the rewritten files, a second apart */
	private static long stamp = System.currentTimeMillis() / 1000 * 1000;

	/**
	 * The property is set before any security object is created, and the filter gets its manager
	 * and cache before any test runs.
	 */
	@BeforeClass
	public static void securityData() throws Exception {
		config = Files.createTempDirectory("security").toFile();
		for (String name : new String[] {"security.properties", "users.xml", "responsibilities.xml", "functions.xml", "user-resp-mapping.xml"}) {
			// The directory is freshly created, so Files.copy never finds an existing target and
			// needs no replace option.
			Files.copy(SecurityRulesTest.class.getResourceAsStream("/security/" + name), new File(config, name).toPath());
		}
		// The value ends with the platform separator.
		System.setProperty("CONFIG_PATH", config.getPath() + File.separator);
		cache = new PosSecureCacheUtil(new PosSecureCacheManager(), new PosSecureCacheLoader());
		// Authentication goes filter, then ProviderManager, then this single provider, which looks
		// users up through PosUserDetailsServiceImpl.
		PosAuthenticationProvider provider = new PosAuthenticationProvider();
		provider.setUserDetailsService(new PosUserDetailsServiceImpl());
		ProviderManager manager = new ProviderManager();
		manager.setProviders(Arrays.asList(provider));
		filter.setAuthenticationManager(manager);
		filter.setPosSecureCacheUtil(cache);
	}

	@After
	public void endOfSession() {
		// Without this, an authentication set by one test would still be in the holder's context
		// when the next test starts.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void voterLetsUsersReachTheFunctionsOfTheirResponsibilitiesOnly() throws Exception {
		// Level 2 is the level at which both the user and the requested function are checked.
		level(2);
		assertTrue(allowed("/mes/service.do", "employeenumber=PD000001", "NS_FKEY", "F_UISAMPLE_PAGE"));
		// After an allowed call, the context holds the user that was just loaded, with the names
		// of its functions.
		assertEquals("Sample codes", PosSecurityContextHolder.getUserInfo().getFunctionName("F_UISAMPLE_PAGE"));
		// M_COMMON is under both responsibilities: the first one keeps its functions too
		assertTrue(allowed("/mes/menu.jsp", "employeenumber=PD000001", "NS_FKEY", "F_MENU"));
		// The three refusals are a function outside the user's responsibilities, a known function
		// requested on a different URI, and a ServiceName parameter in place of NS_FKEY.
		assertFalse(allowed("/mes/service.do", "employeenumber=PD000001", "NS_FKEY", "F_UISAMPLE_MODIFY"));
		assertFalse(allowed("/mes/menu.jsp", "employeenumber=PD000001", "NS_FKEY", "F_UISAMPLE_PAGE"));
		assertFalse(allowed("/mes/service.do", "employeenumber=PD000001", "ServiceName", "UISAMPLE-page-service"));
		assertTrue(allowed("/mes/service.do", "employeenumber=PD000002", "NS_FKEY", "F_UISAMPLE_MODIFY"));
	}

	@Test
	public void securityLevelDecidesWhatIsChecked() throws Exception {
		level(1);
		// At level 1 the function that level 2 refused is granted, but an unknown user is still
		// refused.
		assertTrue(allowed("/mes/service.do", "employeenumber=PD000001", "NS_FKEY", "F_UISAMPLE_MODIFY"));
		assertFalse(allowed("/mes/service.do", "employeenumber=PD777777", "NS_FKEY", "F_UISAMPLE_PAGE"));

		// level 0: everyone is the default user, on each request of a session, without a cookie
		level(0);
		// An empty cookie string gives a request with no cookies, and access is still granted.
		assertTrue(allowed("/mes/service.do", "", "NS_FKEY", "F_UISAMPLE_MODIFY"));
		assertTrue(allowed("/mes/service.do", "", "ServiceName", "UISAMPLE-page-service"));
		assertEquals("PD088888", SecurityContextHolder.getContext().getAuthentication().getPrincipal());
	}

	@Test
	public void loginNeedsAKnownActiveUserInTheCookie() throws Exception {
		level(2);
		assertRefused(PosAuthenticationUserCookieNotValidException.class, "");
		assertRefused(PosAuthenticationUserNotFoundException.class, "employeenumber=PD777777");
		assertRefused(PosAuthenticationUserExpiredException.class, "employeenumber=PD000009");

		// beside the SSO cookie SMSESSION the employee number is SEED-encrypted
		assertEquals("PD000001", authenticate("/mes/service.do", "SMSESSION=sso-session-1; employeenumber=" + ssoEncrypt("PD000001")).getPrincipal());
		// The context is cleared so that the next attempt is not served by the session that was
		// just authenticated.
		SecurityContextHolder.clearContext();
		// When SMSESSION is present, the plain employee number does not resolve to any user.
		assertRefused(PosAuthenticationUserNotFoundException.class, "SMSESSION=sso-session-1; employeenumber=PD000001");
	}

	@Test
	public void changedSecurityFilesAreReloaded() throws Exception {
		level(2);
		PosSecureDataScheduler scheduler = new PosSecureDataScheduler(cache);
		assertFalse(allowed("/mes/service.do", "employeenumber=PD000003", "NS_FKEY", "F_UISAMPLE_PAGE"));

		rewrite("users.xml", "</users>", "<user empno=\"PD000003\"><attribute name=\"UserName\" value=\"New\"/>"
				+ "<attribute name=\"HrOrganizationCode\" value=\"MES01\"/></user></users>");
		rewrite("user-resp-mapping.xml", "</user-resp-mappings>", "<user-resp-mapping><attribute name=\"UserEmpNo\" value=\"PD000003\"/>"
				+ "<attribute name=\"Workscode\" value=\"P\"/><attribute name=\"ResponsibilityKey\" value=\"R_OPERATOR\"/>"
				+ "</user-resp-mapping></user-resp-mappings>");
		// The files have changed, but the cache keeps the old data until loadSecurityData runs.
		assertFalse(allowed("/mes/service.do", "employeenumber=PD000003", "NS_FKEY", "F_UISAMPLE_PAGE"));
		scheduler.loadSecurityData();
		assertTrue(allowed("/mes/service.do", "employeenumber=PD000003", "NS_FKEY", "F_UISAMPLE_PAGE"));
	}

	@Test
	public void aUserWithOneAttributeIsLoaded() throws Exception {
		level(2);
		PosSecureDataScheduler scheduler = new PosSecureDataScheduler(cache);
		// The new user has only UserName and no HrOrganizationCode, yet the reload still accepts
		// it.
		rewrite("users.xml", "</users>", "<user empno=\"PD000004\"><attribute name=\"UserName\" value=\"One\"/></user></users>");
		rewrite("user-resp-mapping.xml", "</user-resp-mappings>", "<user-resp-mapping><attribute name=\"UserEmpNo\" value=\"PD000004\"/>"
				+ "<attribute name=\"Workscode\" value=\"P\"/><attribute name=\"ResponsibilityKey\" value=\"R_OPERATOR\"/>"
				+ "</user-resp-mapping></user-resp-mappings>");
		scheduler.loadSecurityData();
		assertTrue(allowed("/mes/service.do", "employeenumber=PD000004", "NS_FKEY", "F_UISAMPLE_PAGE"));
	}

	private static void level(int level) throws Exception {
		// Only one digit after "level=" is matched, so a call such as level(2) turns "level=0"
		// into "level=2".
		rewrite("security.properties", "level=[0-9]", "level=" + level);
	}

	private static void rewrite(String name, String regex, String replacement) throws Exception {
		File file = new File(config, name);
		File changed = new File(config, name + ".new");
		// The content is written to a sibling file first and then moved over the original, so the
		// file is replaced whole. replaceAll treats the pattern as a regex and "$" in the
		// replacement as special; the current replacements contain no "$".
		Files.writeString(changed.toPath(), Files.readString(file.toPath()).replaceAll(regex, replacement));
		Files.move(changed.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Stamps start at the current time rounded down to whole seconds and grow by 1000 ms per
		// rewrite. For example, 5000 becomes 6000 and then 7000, so two rewrites within the same
		// second still get different, increasing times.
		stamp += 1000;
		file.setLastModified(stamp);
	}

	/** @return whether the request is authenticated and then granted by the voter */
	private static boolean allowed(String uri, String cookies, String... params) {
		try {
			PosAuthenticationToken token = authenticate(uri, cookies, params);
			// The voter is given no secured object and no configuration attributes, so it decides
			// from the token alone.
			return voter.vote(token, null, null) == AccessDecisionVoter.ACCESS_GRANTED;
		} catch (AuthenticationException e) {
			// A failed login must leave no principal behind for the next call in the same test.
			SecurityContextHolder.getContext().setAuthentication(null);
			return false;
		} catch (PosAccessDeniedException e) {
			return false;
		}
	}

	private static void assertRefused(Class refusal, String cookies) {
		try {
			authenticate("/mes/service.do", cookies);
			fail("logged in with " + cookies);
		} catch (AuthenticationException e) {
			// The classes are compared exactly, so a subclass of the expected exception fails the
			// assertion; the AssertionError from fail() is not caught here.
			assertEquals(refusal, e.getClass());
		}
		SecurityContextHolder.clearContext();
	}

	private static PosAuthenticationToken authenticate(String uri, String cookies, String... params) {
		return (PosAuthenticationToken) filter.attemptAuthentication(request(uri, cookies, params));
	}

	private static String ssoEncrypt(String empNo) throws Exception {
		// PaddedBufferedBlockCipher pads with PKCS7 by default. The key is the bytes of the
		// literal in the platform charset.
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(true, new KeyParameter("REPLACE-SSO-KEY!".getBytes()));
		byte[] in = empNo.getBytes();
		// getOutputSize gives an upper bound, and copyOf trims the array to the bytes actually
		// written. For example, "PD000001" is 8 bytes, which pads to one 16-byte SEED block;
		// Base64 turns that into 24 characters ending in "==", and URL encoding sends the "==" as
		// "%3D%3D".
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int length = cipher.processBytes(in, 0, in.length, out, 0);
		length += cipher.doFinal(out, length);
		return URLEncoder.encode(Base64.getEncoder().encodeToString(Arrays.copyOf(out, length)), "UTF-8");
	}

	/** A request of the URI with the cookies ("a=1; b=2") and parameters (name, value, ...). */
	private static HttpServletRequest request(String uri, String cookies, String... params) {
		// Parameters come in name and value pairs, and each value is stored as a one-element
		// array, as in a servlet parameter map; an odd count throws
		// ArrayIndexOutOfBoundsException.
		Map parameters = new HashMap();
		for (int i = 0; i < params.length; i += 2) {
			parameters.put(params[i], new String[] {params[i + 1]});
		}
		// Cookies are split on "; " and each is split at its first '=', so "a=1; b=2" gives two
		// cookies. Empty pieces are dropped, so "" gives no cookies. A piece without '=' throws,
		// because indexOf returns -1.
		Cookie[] cookieArray = Arrays.stream(cookies.split("; ")).filter(c -> !c.isEmpty())
				.map(c -> new Cookie(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1))).toArray(Cookie[]::new);
		// Attributes are kept per request, so a value set by the filter can be read back during
		// the same attempt.
		Map attributes = new HashMap();
		return (HttpServletRequest) Proxy.newProxyInstance(SecurityRulesTest.class.getClassLoader(),
				new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getRequestURI":
						return uri;
					case "getCookies":
						// A request without cookies answers null rather than an empty array.
						return cookieArray.length == 0 ? null : cookieArray;
					case "getParameter":
						return parameters.containsKey(args[0]) ? ((String[]) parameters.get(args[0]))[0] : null;
					case "getParameterMap":
						return parameters;
					case "getAttribute":
						return attributes.get(args[0]);
					case "setAttribute":
						// The value returned here is ignored, because setAttribute is void.
						return attributes.put(args[0], args[1]);
					default:
						// Any other call fails and names the method, which shows what else the
						// filter tried to use.
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
