/*
 * Writes objects as JSON text by reflection. toJson quotes strings, writes dates as millisecond
 * numbers and prints other java.lang values with toString. Any other object is reduced to a map of
 * its non-null get- and is-property values, which mapToJson prints as comma-separated pairs,
 * calling toJson again for each value or element.
 */
package com.bw30.advert.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class JsonSerializer {
	/**
	 * Key text is placed between quotes as it is. Each value must be non-null because getClass is
	 * called on it; toJson drops null properties before calling.
	 */
	private String mapToJson(Map b) throws IllegalAccessException,
			InvocationTargetException {
		StringBuffer sb = new StringBuffer();
		Set s = b.keySet();
		Iterator i = s.iterator();
		boolean first = true;
		while (i.hasNext()) {
			Object eleName = i.next();
			String eleNameStr = eleName.toString();
			Object eleValue = b.get(eleName);
			String eleTypeName = eleValue.getClass().getName();
			if (first) {
				first = false;
			} else {
				sb.append(",");
			}
			// Nested maps recurse straight into mapToJson. Lists and sets become JSON arrays whose
			// elements pass through toJson.
			if (eleValue instanceof Map) {
				sb.append(String.format("\"%s\":{%s}", eleNameStr,
						mapToJson((Map) eleValue)));
			} else if (eleValue instanceof List) {
				List vl = (List) eleValue;
				Iterator ii = vl.iterator();
				boolean myfirst = true;
				sb.append(String.format("\"%s\":[", eleNameStr));
				while (ii.hasNext()) {
					if (myfirst) {
						myfirst = false;
					} else {
						sb.append(",");
					}
					sb.append(toJson(ii.next()));
				}
				sb.append("]");
			} else if (eleValue instanceof Set) {
				Set vl = (Set) eleValue;
				Iterator ii = vl.iterator();
				boolean myfirst = true;
				sb.append(String.format("\"%s\":[", eleNameStr));
				while (ii.hasNext()) {
					if (myfirst) {
						myfirst = false;
					} else {
						sb.append(",");
					}
					sb.append(toJson(ii.next()));
				}
				sb.append("]");
			}
			else {
				sb.append(String.format("\"%s\":%s", eleNameStr,
						toJson(eleValue)));
			}
		}
		return sb.toString();
	}

	/**
	 * convert to JSON
	 */
	public final String toJson(Object obj) throws IllegalAccessException,
			InvocationTargetException {
		if (obj == null) {
			return "null";
		} else {
			String objTypeName = obj.getClass().getName();
			if (obj instanceof String) {
				return JSONObject.quote(obj.toString());
			} else if (obj instanceof Date) {
				// Dates are written as epoch milliseconds, as JsonDeserializer reads them.
				return String.valueOf(((Date) obj).getTime());
			} else if (objTypeName.startsWith("java.lang.")) {
				// Numbers and Booleans print bare, for example Integer 5 as 5 and Boolean true as
				// true.
				return String.format("%s", obj.toString());
			} else {
				Class<? extends Object> clazz = obj.getClass();

				Map properties = new HashMap();
				Method[] methods = clazz.getMethods();
				for (Method method : methods) {
					String methodName = method.getName();
					// Requiring the modifiers to equal PUBLIC drops final getters, so getClass,
					// which is final, adds no "class" property.
					if ((methodName.startsWith("get") || methodName
							.startsWith("is"))
							&& method.getModifiers() == Modifier.PUBLIC) {
						Class[] paramTypes = method.getParameterTypes();
						if (paramTypes != null && paramTypes.length != 0) {
							continue;
						}
						
						// getIs_must yields "is_must" and isValid yields "valid"; the first letter
						// is lowercased by adding 32 to an ASCII capital.
						int startIndex = methodName.startsWith("get") ? 3 : 2;
						char first = (char) (methodName.charAt(startIndex) + 32);
						String name = first
								+ methodName.substring(startIndex + 1);
						Object value = method.invoke(obj);
						// Null values are left out instead of being written as null.
						if (value != null) {
							properties.put(name, value);
						}
					}
				}
				// Properties sit in a HashMap, so their output order is not fixed.
				return String.format("{%s}", mapToJson(properties));
			}
		}
	}
}
