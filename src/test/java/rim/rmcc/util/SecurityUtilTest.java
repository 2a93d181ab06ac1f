/*
 * Tests that SecurityUtil.getAssertion asks SecurityModule for an assertion only while the
 * configured user holds none, returns false for a blank user id, and throws AssertionException on
 * a refused request. Tests edit the shared security config, so its user id and password are saved
 * before and restored after each one.
 */
package rim.rmcc.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lg.hitachi.security.ix.SecurityModule;

import rim.common.ws.AssertionException;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.SecurityConfig;

public class SecurityUtilTest {
	private SecurityConfig config;
	private String userId;
	private String password;

	@Before
	public void keepConfig() {
		config = ConfigManager.getInstance().getConfig().getSecurityConfig();
		userId = config.getUserId();
		password = config.getPassword();
	}

	@After
	public void restoreConfig() {
		config.setUserId(userId);
		config.setPassword(password);
	}

	@Test
	public void anAssertionIsRequestedOnceForTheConfiguredUser() throws Exception {
		config.setUserId("su-test-user");
		// The module keeps assertions in static maps for the whole process, so this user id must
		// not have been granted one earlier.
		assertFalse(new SecurityModule().isExistAssertion("su-test-user"));
		assertTrue(SecurityUtil.getAssertion());
		assertTrue(new SecurityModule().isExistAssertion("su-test-user"));
		// held now: no new request, so a lost password no longer matters
		config.setPassword("");
		assertTrue(SecurityUtil.getAssertion());
	}

	@Test
	public void noUserIdBypassesTheModule() throws Exception {
		// A whitespace-only id counts as no user id, so getAssertion returns false.
		config.setUserId(" ");
		assertFalse(SecurityUtil.getAssertion());
	}

	@Test(expected = AssertionException.class)
	public void aRefusedRequestThrows() throws Exception {
		config.setUserId("su-test-refused");
		// The stub module refuses an id/password request with an empty password.
		config.setPassword("");
		SecurityUtil.getAssertion();
	}
}
