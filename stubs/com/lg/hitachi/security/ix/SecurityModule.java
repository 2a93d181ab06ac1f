/*
 * Stand-in for the outside security module (sign-in / assertion service) that the center calls
 * before each web-service request. The real module cannot be had here. This one does plain
 * bookkeeping only, with no cryptography: it grants an assertion to a user who requests one and
 * remembers it for the life of the process, and records which method made a request for which
 * user.
 */
package com.lg.hitachi.security.ix;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.lg.hitachi.security.exception.SecureModuleException;

public class SecurityModule {

	/** Request with a certificate file and a key file. */
	public static final int REQUEST_MODE_TYPE_ASSERTION_CERTIFICATION = 1;
	/** Request with user id and password. */
	public static final int REQUEST_MODE_TYPE_ASSERTION_ID_PWD = 2;

	/** Assertion granted to each user id. */
	private static final Map<String, String> assertions = new ConcurrentHashMap<String, String>();

	/** User id of the last request registered by each calling method. */
	private static final Map<String, String> requestStackInfo = new ConcurrentHashMap<String, String>();

	public SecurityModule() {
	}

	public boolean isExistAssertion(String userId) {
		return userId != null && assertions.containsKey(userId);
	}

	/**
	 * Grants an assertion to userId. In id/password mode a blank password is refused (false). In
	 * certificate mode both files must exist, or SecureModuleException is thrown.
	 */
	public boolean requestAssertionWS(String userId, String password, int mode, String certPath, String keyPath)
			throws SecureModuleException {
		if (userId == null || userId.trim().length() == 0) {
			throw new SecureModuleException("userId is empty");
		}
		switch (mode) {
		case REQUEST_MODE_TYPE_ASSERTION_CERTIFICATION:
			if (!new File(certPath).isFile() || !new File(keyPath).isFile()) {
				throw new SecureModuleException("certificate or key file not found: " + certPath + ", " + keyPath);
			}
			break;
		case REQUEST_MODE_TYPE_ASSERTION_ID_PWD:
			if (password == null || password.length() == 0) {
				return false;
			}
			break;
		default:
			throw new SecureModuleException("unknown request mode " + mode);
		}
		assertions.put(userId, UUID.randomUUID().toString());
		return true;
	}

	/**
	 * Returns "class.method" of the method that calls this one.
	 */
	public static String getStackMethod() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName();
	}

	/**
	 * Registers that stackMethod is about to send a request for userId. The user must hold an
	 * assertion.
	 */
	public static void putRequestStackInfo(String stackMethod, String userId) throws SecureModuleException {
		if (userId == null || !assertions.containsKey(userId)) {
			throw new SecureModuleException("no assertion for user " + userId);
		}
		requestStackInfo.put(stackMethod, userId);
	}
}
