package rim.rmcc.db.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rim.common.util.StringUtil;

/**
 * Runs the SQL statements of RMCC by their ids. The statements are read from the resource
 * db/rmcc-sql.xml, whose comment describes the placeholders; the connection settings from
 * $RIM_HOME/config/rmcc/jdbc.properties. Each call uses its own connection in auto-commit mode.
 * Rows come back as maps from the upper-case column label to the value as a String.
 */
public class JdbcUtil {
	private static final String CONFIG_FILENAME = "jdbc.properties";
	private static final String SQL_RESOURCE = "/db/rmcc-sql.xml";

	/** A part kept only when all its placeholders have a value */
	private static final Pattern OPTIONAL_PART = Pattern.compile("\\[([^\\[\\]]*)\\]");
	/** #KEY# (a bound value) or $KEY$ (a column name) */
	private static final Pattern PLACEHOLDER = Pattern.compile("#(\\w+)#|\\$(\\w+)\\$");
	/** @NAME@, the text of the entry NAME */
	private static final Pattern SHARED_PART = Pattern.compile("@(\\w+)@");
	private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z0-9_]+");

	private static volatile JdbcUtil instance;

	private String url;
	private Properties connectionProperties = new Properties();
	private Properties statements = new Properties();

	private JdbcUtil() {
		File file = new File(new StringBuilder().append(System.getenv("RIM_HOME")).append(File.separator)
				.append("config").append(File.separator).append("rmcc").append(File.separator)
				.append(CONFIG_FILENAME).toString());
		try (InputStream in = new FileInputStream(file)) {
			connectionProperties.load(in);
		} catch (IOException e) {
			throw new JdbcIOException("Cannot read " + file, e);
		}
		// the other keys (user, password, ...) go to the driver as they are
		url = (String) connectionProperties.remove("url");

		try (InputStream in = JdbcUtil.class.getResourceAsStream(SQL_RESOURCE)) {
			statements.loadFromXML(in);
		} catch (IOException e) {
			throw new JdbcIOException("Cannot read " + SQL_RESOURCE, e);
		}
		for (String id : statements.stringPropertyNames()) {
			Matcher matcher = SHARED_PART.matcher(statements.getProperty(id));
			StringBuffer sql = new StringBuffer();
			while (matcher.find()) {
				matcher.appendReplacement(sql, Matcher.quoteReplacement(statements.getProperty(matcher.group(1))));
			}
			matcher.appendTail(sql);
			statements.setProperty(id, sql.toString());
		}
	}

	public static JdbcUtil getInstance() {
		if (instance == null) {
			synchronized (JdbcUtil.class) {
				if (instance == null) {
					instance = new JdbcUtil();
				}
			}
		}
		return instance;
	}

	public List<HashMap> selectQuery(String id) {
		return select(id, null);
	}

	public List<HashMap> selectQuery(String id, HashMap<String, String> condition) {
		return select(id, condition);
	}

	public List<HashMap> selectQuery(String id, List<String> keys) {
		return select(id, keys);
	}

	public int insertQuery(String id, HashMap<String, String> values) {
		try (Connection connection = connect()) {
			return execute(connection, id, values);
		} catch (SQLException e) {
			throw new JdbcInsertException(id + ": " + e.getMessage(), e);
		}
	}

	public int updateQuery(String id, HashMap<String, String> values) {
		return update(id, values);
	}

	public int deleteQuery(String id, String key) {
		return update(id, key);
	}

	public int deleteQuery(String id, List<String> keys) {
		return update(id, keys);
	}

	public int deleteQuery(String id, HashMap<String, String> keys) {
		return update(id, keys);
	}

	/**
	 * Runs the insert, then on the same connection the sequence statement, and returns the value
	 * it reads (the sequence value the insert used, as the sequence's current value is kept per
	 * connection).
	 */
	public String insertAndSequenceQuery(String insertId, String sequenceId, HashMap<String, String> values) {
		try (Connection connection = connect()) {
			execute(connection, insertId, values);
			try (PreparedStatement statement = prepare(connection, sequenceId, null);
					ResultSet resultSet = statement.executeQuery()) {
				return resultSet.next() ? resultSet.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new JdbcInsertException(insertId + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Joins the values with "|", e.g. ("R1", "E1") gives "R1|E1".
	 */
	public String getKeyValue(String... values) {
		return String.join("|", values);
	}

	private List<HashMap> select(String id, Object argument) {
		try (Connection connection = connect();
				PreparedStatement statement = prepare(connection, id, argument);
				ResultSet resultSet = statement.executeQuery()) {
			ResultSetMetaData metaData = resultSet.getMetaData();
			List<HashMap> rows = new ArrayList<HashMap>();
			while (resultSet.next()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					row.put(metaData.getColumnLabel(i).toUpperCase(), resultSet.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new JdbcIOException(id + ": " + e.getMessage(), e);
		}
	}

	private int update(String id, Object argument) {
		try (Connection connection = connect()) {
			return execute(connection, id, argument);
		} catch (SQLException e) {
			throw new JdbcIOException(id + ": " + e.getMessage(), e);
		}
	}

	private int execute(Connection connection, String id, Object argument) throws SQLException {
		try (PreparedStatement statement = prepare(connection, id, argument)) {
			return statement.executeUpdate();
		}
	}

	private Connection connect() {
		try {
			return DriverManager.getConnection(url, connectionProperties);
		} catch (SQLException e) {
			throw new JdbcIOException("Cannot connect to " + url + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Builds the statement of the id for the argument: a map gives each placeholder its value, a
	 * String or a List is the value of every placeholder.
	 */
	private PreparedStatement prepare(Connection connection, String id, Object argument) throws SQLException {
		String text = statements.getProperty(id);
		if (text == null) {
			throw new JdbcIOException("No SQL statement " + id, null);
		}

		StringBuffer kept = new StringBuffer();
		Matcher optional = OPTIONAL_PART.matcher(text);
		while (optional.find()) {
			boolean present = true;
			Matcher placeholder = PLACEHOLDER.matcher(optional.group(1));
			while (placeholder.find()) {
				Object value = valueOf(argument, placeholder.group(1) != null ? placeholder.group(1) : placeholder.group(2));
				present &= value != null && !(value instanceof String && StringUtil.checkNULL((String) value));
			}
			optional.appendReplacement(kept, Matcher.quoteReplacement(present ? optional.group(1) : ""));
		}
		optional.appendTail(kept);

		StringBuffer sql = new StringBuffer();
		List<Object> parameters = new ArrayList<Object>();
		Matcher placeholder = PLACEHOLDER.matcher(kept);
		while (placeholder.find()) {
			String replacement;
			if (placeholder.group(1) != null) {
				Object value = valueOf(argument, placeholder.group(1));
				if (value instanceof List) {
					List<?> values = (List<?>) value;
					parameters.addAll(values);
					// an empty list matches nothing
					replacement = values.isEmpty() ? "NULL" : String.join(", ", Collections.nCopies(values.size(), "?"));
				} else {
					parameters.add(value);
					replacement = "?";
				}
			} else {
				Object column = valueOf(argument, placeholder.group(2));
				if (!(column instanceof String) || !COLUMN_NAME.matcher((String) column).matches()) {
					throw new JdbcIOException(id + ": not a column name: " + column, null);
				}
				replacement = (String) column;
			}
			placeholder.appendReplacement(sql, Matcher.quoteReplacement(replacement));
		}
		placeholder.appendTail(sql);

		PreparedStatement statement = connection.prepareStatement(sql.toString());
		for (int i = 0; i < parameters.size(); i++) {
			statement.setObject(i + 1, parameters.get(i), Types.VARCHAR);
		}
		return statement;
	}

	private Object valueOf(Object argument, String key) {
		return argument instanceof Map ? ((Map<?, ?>) argument).get(key) : argument;
	}
}
