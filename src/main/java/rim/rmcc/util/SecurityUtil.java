/*
 * Obtains a security assertion for the user named in the configured SecurityConfig through
 * SecurityModule. getAssertion reads the config, stops early when no user ID is set, and calls
 * requestAssertionWS only when the module reports no assertion for that user yet. It uses
 * certificate mode or ID/password mode depending on whether both configured files exist. main runs
 * one such call and prints the outcome.
 */
package rim.rmcc.util;

import com.lg.hitachi.security.exception.SecureModuleException;
import com.lg.hitachi.security.ix.SecurityModule;

import java.io.File;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.common.ws.AssertionException;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.SecurityConfig;

public class SecurityUtil {
	private static Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	/**
	 * Returns false only when no user ID is configured. It returns true when an assertion already
	 * exists or a request succeeded, and otherwise ends in an exception.
	 */
	public static boolean getAssertion() throws SecureModuleException {
		final SecurityConfig securityConfig = ConfigManager.getInstance().getConfig().getSecurityConfig();
		final String userId = securityConfig.getUserId();
		
		if (StringUtil.checkNULL(userId)) {
			logger.debug("RMCC: getAssertion() By-Passed, since userId is null.");
			return false;
		}
		
		final SecurityModule sm = new SecurityModule();
		
		if (!sm.isExistAssertion(userId)) {
			try { 
				final String filePath = securityConfig.getFilePath();
				// Paths are joined by plain concatenation, so filePath must already end with a
				// separator: /sec plus cert.pem gives /seccert.pem.
				final String certFilePath = filePath + securityConfig.getCertFileName();
				final String keyFilePath = filePath + securityConfig.getKeyFileName();
				final File certFile = new File(certFilePath);
				final File keyFile = new File(keyFilePath);
				final String password = securityConfig.getPassword();
				boolean result = false;
				
				// Certificate mode needs both paths to be regular files. If either is missing, the
				// ID/password mode is used with empty paths.
				if (certFile.isFile() && keyFile.isFile()) {
					logger.info("RMCC: REQUEST_MODE_TYPE_ASSERTION_CERTIFICATION initiated.");
					// The class lock serializes requestAssertionWS calls across threads in this
					// JVM.
					synchronized(SecurityUtil.class) {
						result = sm.requestAssertionWS(userId, password, SecurityModule.REQUEST_MODE_TYPE_ASSERTION_CERTIFICATION, certFilePath, keyFilePath);
					}
				} else {
					logger.info("RMCC: REQUEST_MODE_TYPE_ASSERTION_ID_PWD initiated.");
					synchronized(SecurityUtil.class) {
						result = sm.requestAssertionWS(userId, password, SecurityModule.REQUEST_MODE_TYPE_ASSERTION_ID_PWD, "", "");
					}
				}
				
				// A false result from the module becomes an AssertionException.
				if (!result) {
					throw new AssertionException("RMCC: requestAssertionWS() failed.");
				}
			} catch (final SecureModuleException e) {
				// Logs the module failure and rethrows it, so callers still receive it.
				logger.warn("RMCC: getAssertion() - SecureModuleException", e);
				throw e;
			}
		}

		logger.debug("RMCC getAssertion() succeded.");
		return true;
	}
	
	public static void main(final String[] args) {
		System.out.println("===============Create Assertion Test========================");
		try { 
			System.out.println(getAssertion());
		} catch (final SecureModuleException e) {
			e.printStackTrace();
		}
		System.out.println("============================================================");
	}
}
