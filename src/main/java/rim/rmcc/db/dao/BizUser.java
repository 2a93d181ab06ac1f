/*
 * Caches users read from the database in a lazily created singleton, writes user changes back
 * through JdbcUtil, and checks login passwords against the stored hash. The users map holds only
 * rows whose USE_YN is "Y", keyed by user id, while useYNs holds the flag of every row and decides
 * between update and insert. Every insert, update or delete in this class is followed by
 * initUsers, which rebuilds both maps from the table. Passwords are hashed with MD5 and Base64
 * encoded both when written and when checked, so the two sides compare equal.
 */
package rim.rmcc.db.dao;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rim.common.util.StringUtil;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.User;

@Deprecated
public class BizUser {
	private final String RMCC_USER_SELECT_ID		= "RMCC.User.Select";
	private final String RMCC_USER_INSERT_ID		= "RMCC.User.Insert";
	private final String RMCC_USER_UPDATE_ID		= "RMCC.User.Update";
	private final String RMCC_USER_DELETE_ID		= "RMCC.User.Delete";
	private final String RMCC_USER_DELETE_LIST_ID	= "RMCC.User.DeleteList";
	
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile BizUser instance = null;
	private static LinkedHashMap<String, User> users;
	private static HashMap<String, String> useYNs;
	
	private BizUser() {
		if(users == null) {
			initUsers();
		}
	}
	
	/**
	 * The method is synchronized as well, so the inner locked check runs only after the method
	 * lock is held.
	 */
	public static synchronized BizUser getInstance() {
		if (instance == null) {
			synchronized (BizUser.class) {
				if (instance == null) {
					instance = new BizUser();
					
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Assigns new maps, so a map obtained earlier from getCachedUsers keeps its old contents.
	 */
	public synchronized void initUsers() {
		users = new LinkedHashMap<String, User>();
		useYNs = new HashMap<String, String>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_USER_SELECT_ID);
		for(HashMap<String, String> map : list) {
			User user = convertUser(map);
			
			if("Y".equals(user.getUseYN())) {
				users.put(user.getUserId(), user);
			}
			// Users not in use are recorded too, so applyUser updates them instead of inserting.
			useYNs.put(user.getUserId(), user.getUseYN());
		}
	}
	
	public void reloadUsers() {
		initUsers();
	}

	/**
	 * Only users flagged "Y" are found; any other user id returns null.
	 */
	public synchronized User getUser(String userId) {
		return users.get(userId);
	}
	
	public LinkedHashMap<String, User> getCachedUsers() {
		return users;
	}

	/**
	 * The map keys are ignored, and each user's own id decides between update and insert.
	 */
	public int applyUser(LinkedHashMap<String, User> users) {
		int resultCount = 0;
		
		Iterator<String> keys = users.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			User user = users.get(key);
			resultCount += this.applyUser(user);
		}
		
		return resultCount;
	}
	
	/**
	 * The password on the User is hashed on its way to the database, so it must be the plain
	 * password. After the write, the whole cache is reloaded.
	 */
	public synchronized int applyUser(User user) {
		int resultCount = 0;
			
		if(useYNs.containsKey(user.getUserId())) {
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_USER_UPDATE_ID, convertUser(user));
		} else {
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_USER_INSERT_ID, convertUser(user));
		}
		
		initUsers();
		
		return resultCount;
	}

	/**
	 * Deletes by user id and then rebuilds the cache from the table.
	 */
	public int deleteUser(String userId) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_USER_DELETE_ID, userId);
		
		initUsers();
		
		return resultCount;
	}
	
	/**
	 * One delete statement covers every id in the list, followed by a single cache rebuild.
	 */
	public int deleteUsers(List<String> userIds) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_USER_DELETE_LIST_ID, userIds);
		
		initUsers();
		
		return resultCount;
	}
	
	/**
	 * Returns false when the user is not cached, which includes unused users, or when
	 * StringUtil.checkNULL flags the stored value.
	 */
	public boolean checkPassword(String userId, String password) {
		User user = getUser(userId);
		
		if(user == null) {
			return false;
		}
		
		return comparePassword(password, user.getPassword());
	}
	
	/**
	 * Null maps to null. Otherwise the bytes in the platform default charset are hashed to a
	 * 16-byte MD5 digest, which Base64 turns into a 24-character string ending in "==".
	 */
	private static String getEncPassword(String password) {
		if(password == null) {
			return null;
		}
		
		byte[] hashValue = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			hashValue = md.digest(password.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return Base64.getEncoder().encodeToString(hashValue);
	}
	
	/**
	 * Hashes the supplied password the same way as on write and compares it with the stored text.
	 */
	private static boolean comparePassword(String password, String storedPassword) {
		if(StringUtil.checkNULL(storedPassword)) {
			return false;
		}
		
		return storedPassword.equals(getEncPassword(password));
	}
	
	/**
	 * Maps a result row to a User, including the stored password hash from PW.
	 */
	private User convertUser(HashMap<String, String> map) {
		User user = new User();
		user.setUserId(map.get("USR_ID"));
		user.setRegisteredDate(map.get("REG_DT"));
		user.setUseYN(map.get("USE_YN"));
		user.setPassword(map.get("PW"));
		user.setUserName(map.get("USR_NM"));
		user.setCompany(map.get("COMP"));
		user.setUserPosition(map.get("USR_POS"));
		user.setTelephoneNumber(map.get("TEL"));
		user.setEmailAddress(map.get("EMAIL"));
		
		return user;
	}
	
	/**
	 * PW holds the hash of the user's password, never the plain text; REG_DT is not included.
	 */
	private HashMap<String, String> convertUser(User user) {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("USR_ID", user.getUserId());
		map.put("USE_YN", user.getUseYN());
		map.put("PW", getEncPassword(user.getPassword()));
		map.put("USR_NM", user.getUserName());
		map.put("COMP", user.getCompany());
		map.put("USR_POS", user.getUserPosition());
		map.put("TEL", user.getTelephoneNumber());
		map.put("EMAIL", user.getEmailAddress());
		
		return map;
	}
	
	/**
	 * Lists the cache, inserts or updates a user, deletes it, then applies one User object twice
	 * under two ids and deletes both as a list. Reusing the object works because applyUser reads
	 * the id at call time.
	 */
	public static void main(String[] args) {
		BizUser.getInstance().initUsers();
		
		System.out.println("* INIT *");
		System.out.println(BizUser.getInstance().getCachedUsers());

		System.out.println("* INSERT OR UPDATE *");
		User user = new User();
		user.setUserId("test2@company.example");
		user.setPassword("test");
		user.setUserName("TEST2 User");
		user.setUseYN("Y");
		BizUser.getInstance().applyUser(user);
		System.out.println(BizUser.getInstance().getCachedUsers());
		
		System.out.println("* DELETE *");
		BizUser.getInstance().deleteUser("test2@company.example");
		System.out.println(BizUser.getInstance().getCachedUsers());

		System.out.println("* DELETE LIST *");
		user = new User();
		user.setUserId("TEST1");
		user.setUseYN("Y");
		BizUser.getInstance().applyUser(user);
		user.setUserId("TEST2");
		BizUser.getInstance().applyUser(user);
		System.out.println(BizUser.getInstance().getCachedUsers());
		
		List<String> list = new ArrayList<String>();
		list.add("TEST1");
		list.add("TEST2");
		BizUser.getInstance().deleteUsers(list);
		System.out.println(BizUser.getInstance().getCachedUsers());
	}
}
