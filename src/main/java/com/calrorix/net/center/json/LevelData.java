package com.calrorix.net.center.json;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A JSON object, parsed from its text; each level file is one. Values are a LevelData, a
 * CandyList, a String, a Long or Double, a Boolean or NullValue. A missing key or a value of
 * another type throws JsonException.
 */
public final class LevelData {

	private final HashMap<String, Object> values;

	/**
	 * Parses text holding one JSON object and nothing else but whitespace.
	 */
	public LevelData (String text) throws JsonException {
		Reader reader = new Reader(text);
		if (reader.nextClean() != '{') {
			throw reader.syntaxError("'{' expected");
		}
		values = reader.readObject().values;
		if (reader.nextClean() != 0) {
			throw reader.syntaxError("end of text expected");
		}
	}

	private LevelData (HashMap<String, Object> values) {
		this.values = values;
	}

	/**
	 * A JSON number without fraction, or a decimal string such as "1" or "-1", within int range.
	 */
	public final int getInt (String name) throws JsonException {
		return toInt(get(name), name);
	}

	public final String getString (String name) throws JsonException {
		return toString(get(name), name);
	}

	public final LevelData getObject (String name) throws JsonException {
		Object value = get(name);
		if (value instanceof LevelData) {
			return (LevelData) value;
		}
		throw typeError(value, name, "an object");
	}

	public final CandyList getArray (String name) throws JsonException {
		Object value = get(name);
		if (value instanceof CandyList) {
			return (CandyList) value;
		}
		throw typeError(value, name, "an array");
	}

	private Object get (String name) throws JsonException {
		Object value = values.get(name);
		if (value == null) {
			throw new JsonException("No value for " + name);
		}
		return value;
	}

	//<editor-fold desc="conversions shared with CandyList">

	static int toInt (Object value, Object where) throws JsonException {
		if (value instanceof Long) {
			long number = (Long) value;
			if ((int) number == number) {
				return (int) number;
			}
		} else if (value instanceof String) {
			try {
				return Integer.parseInt((String) value);
			} catch (NumberFormatException e) {
				// falls through to the type error
			}
		}
		throw typeError(value, where, "an int");
	}

	static String toString (Object value, Object where) throws JsonException {
		if (value instanceof String) {
			return (String) value;
		}
		throw typeError(value, where, "a string");
	}

	static JsonException typeError (Object value, Object where, String wanted) {
		String found = value instanceof LevelData ? "{...}"
			: value instanceof CandyList ? "[...]" : value.toString();
		return new JsonException("Value at " + where + " is not " + wanted + ": " + found);
	}

	//</editor-fold>

	//<editor-fold desc="reader">

	/**
	 * Recursive-descent reader over the text; pos is the index of the next character to read.
	 */
	private static final class Reader {

		private final String text;
		private int pos;

		Reader (String text) {
			this.text = text;
		}

		/**
		 * Reads from pos, just after '{', up to and including the matching '}'. The scope tells what
		 * may come next: a key or '}' (EMPTY_OBJECT), ':' and a value (DANGLING_KEY), ',' or '}'
		 * (NONEMPTY_OBJECT).
		 */
		private LevelData readObject () throws JsonException {
			HashMap<String, Object> values = new HashMap<String, Object>();
			JsonScope scope = JsonScope.EMPTY_OBJECT;
			String key = null;
			while (true) {
				char c = nextClean();
				if (scope == JsonScope.DANGLING_KEY) {
					if (c != ':') {
						throw syntaxError("':' expected after key " + key);
					}
					values.put(key, readValue());
					scope = JsonScope.NONEMPTY_OBJECT;
					continue;
				}
				if (c == '}') {
					return new LevelData(values);
				}
				if (scope == JsonScope.NONEMPTY_OBJECT) {
					if (c != ',') {
						throw syntaxError("',' or '}' expected");
					}
					c = nextClean();
				}
				if (c != '"') {
					throw syntaxError("key expected");
				}
				key = readString();
				scope = JsonScope.DANGLING_KEY;
			}
		}

		/**
		 * Reads from pos, just after '[', up to and including the matching ']'.
		 */
		private CandyList readArray () throws JsonException {
			ArrayList<Object> values = new ArrayList<Object>();
			JsonScope scope = JsonScope.EMPTY_ARRAY;
			while (true) {
				int mark = pos;
				char c = nextClean();
				if (c == ']' && scope == JsonScope.EMPTY_ARRAY) {
					return new CandyList(values);
				}
				if (scope == JsonScope.NONEMPTY_ARRAY) {
					if (c == ']') {
						return new CandyList(values);
					}
					if (c != ',') {
						throw syntaxError("',' or ']' expected");
					}
				} else {
					pos = mark;
				}
				values.add(readValue());
				scope = JsonScope.NONEMPTY_ARRAY;
			}
		}

		private Object readValue () throws JsonException {
			char c = nextClean();
			switch (c) {
			case '{':
				return readObject();
			case '[':
				return readArray();
			case '"':
				return readString();
			case 't':
				return readLiteral("true", Boolean.TRUE);
			case 'f':
				return readLiteral("false", Boolean.FALSE);
			case 'n':
				return readLiteral("null", new NullValue());
			}
			if (c == '-' || (c >= '0' && c <= '9')) {
				return readNumber();
			}
			throw syntaxError(c == 0 ? "value expected before end of text" : "value expected");
		}

		private Object readLiteral (String literal, Object value) throws JsonException {
			if (!text.startsWith(literal, pos - 1)) {
				throw syntaxError("value expected");
			}
			pos += literal.length() - 1;
			return value;
		}

		private Object readNumber () throws JsonException {
			int start = pos - 1;
			while (pos < text.length() && "0123456789+-.eE".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			try {
				if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
					return Long.parseLong(number);
				}
				return Double.parseDouble(number);
			} catch (NumberFormatException e) {
				throw syntaxError("bad number " + number);
			}
		}

		/**
		 * Reads from pos, just after the opening quote, up to and including the closing one.
		 */
		private String readString () throws JsonException {
			StringBuilder builder = new StringBuilder();
			while (pos < text.length()) {
				char c = text.charAt(pos++);
				if (c == '"') {
					return builder.toString();
				}
				if (c != '\\') {
					builder.append(c);
					continue;
				}
				if (pos == text.length()) {
					break;
				}
				c = text.charAt(pos++);
				switch (c) {
				case 'b': builder.append('\b'); break;
				case 'f': builder.append('\f'); break;
				case 'n': builder.append('\n'); break;
				case 'r': builder.append('\r'); break;
				case 't': builder.append('\t'); break;
				case 'u':
					if (pos + 4 > text.length()) {
						throw syntaxError("bad \\u escape");
					}
					try {
						builder.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					} catch (NumberFormatException e) {
						throw syntaxError("bad \\u escape");
					}
					pos += 4;
					break;
				case '"':
				case '\\':
				case '/':
					builder.append(c);
					break;
				default:
					throw syntaxError("bad escape \\" + c);
				}
			}
			throw syntaxError("unterminated string");
		}

		/**
		 * The next character that is not whitespace, or 0 at the end of the text.
		 */
		private char nextClean () {
			while (pos < text.length()) {
				char c = text.charAt(pos++);
				if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
					return c;
				}
			}
			return 0;
		}

		private JsonException syntaxError (String message) {
			return new JsonException(message + " at character " + pos);
		}
	}

	//</editor-fold>
}
