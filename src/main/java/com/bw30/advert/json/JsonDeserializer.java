/*
 * Turns a JSON object string into an instance of a given class by reflection. fromJson parses the
 * text and passes it to convertValue. convertValue parses scalars by type name. For a bean type it
 * creates the object and fills it through public void one-argument setters whose derived names
 * match JSON keys. Collection setters get a new container that fillList or fillMap fills,
 * converting each element through convertValue again with the last generic type argument, so
 * nested beans recurse.
 */
package com.bw30.advert.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds objects from JSON through public one-argument setters. The conversion is chosen by
 * the type name.
 */
public final class JsonDeserializer {
	/**
	 * Returns null for a null input; otherwise the value's string form drives scalar parsing, and
	 * the JSON value itself drives bean filling.
	 */
	private Object convertValue(Object jsonValue,String classTypeName)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, InvocationTargetException, JSONException {
		String jv;
		if ( jsonValue== null) {
			return null;
		} else {
			jv = jsonValue.toString();
		}
		// The checks below match the lowercased name without "java.lang.", so both "int" and
		// "java.lang.Integer" hit the "int" branch, and a bean such as "com.x.Point" none of them.
		String className = classTypeName.toLowerCase().replace("java.lang.", "");
		Object result;
		if (className.equals("int") || className.equals("integer")) {
			// A JSON null arrives as the text "null" in any case and yields null; text such as
			// "1.5" makes Integer.valueOf throw NumberFormatException.
			result = jv.equalsIgnoreCase("null") ? null : Integer.valueOf(jv);
		} else if (className.equals("long")) {
			result = jv.equalsIgnoreCase("null") ? null : Long.valueOf(jv);
		} else if (className.equals("float")) {
			result = jv.equalsIgnoreCase("null") ? null : Float.valueOf(jv);
		} else if (className.equals("double")) {
			result = jv.equalsIgnoreCase("null") ? null : Double.valueOf(jv);
		} else if (className.equals("string")) {
			// Strings get no null check, so a JSON null is kept as the text "null".
			result = jv;
		} else if (className.equals("boolean")) {
			result = jv.equalsIgnoreCase("null") ? null : Boolean.valueOf(jv);
		} else if (className.equals("java.util.date")) {
			// The value is read as epoch milliseconds, so 0 gives the epoch start.
			result = jv.equalsIgnoreCase("null") ? null : new java.util.Date(Long.parseLong(jv));
		} else if (classTypeName.startsWith("java.lang.")) {
			// Other java.lang types, such as java.lang.Short, are rejected here before bean
			// handling is tried.
			throw new IllegalArgumentException("!!!Unsupported java type: "+classTypeName);
		} else if(jsonValue instanceof org.json.JSONObject){
			JSONObject jsonObj=(JSONObject) jsonValue;
			Class<?> clazz=Class.forName(classTypeName);
			// newInstance needs an accessible no-argument constructor.
			result=clazz.newInstance();
			Method[] methods=clazz.getMethods();
			for(Method method:methods){
				String mnm=method.getName();
				// Comparing the modifiers with PUBLIC for equality keeps only setters that have no
				// other modifier, so public final or static setters are skipped.
				if(mnm.startsWith("set") && method.getModifiers()==Modifier.PUBLIC){
					Class<?> returnType=method.getReturnType();
					Type[] genericParameterTypes=method.getGenericParameterTypes();
					if((returnType.equals(Void.class)||returnType.equals(Void.TYPE)) && genericParameterTypes.length==1){
						Type mparaType=genericParameterTypes[0];
						String mparaTypeNm;
						// Builds a readable type name. For setAppDatas(List<RespAppData>) this is
						// "java.util.List<com.bw30.advert.proto.resp.RespAppDatas$RespAppData>".
						if (mparaType instanceof Class<?>) {  
							mparaTypeNm = ((Class<?>) mparaType).getName();  
					    } else if (mparaType instanceof ParameterizedType) {  
					        ParameterizedType paramType = (ParameterizedType) mparaType;
					        StringBuffer nameBuilder = new StringBuffer();  
					        nameBuilder.append("<");  
			                Type[] argTypes = paramType.getActualTypeArguments();  
			                boolean first=true;
			                for (Type argType : argTypes) {
			                	if(first){
			                		first=false;
			                	}else{
			                		nameBuilder.append(", ");
			                	}
								nameBuilder.append(typeName(argType));
							}
			                nameBuilder.append(">"); 
			                mparaTypeNm=typeName(paramType.getRawType())+nameBuilder.toString();
					    } else {  
					    	mparaTypeNm=mparaType.toString();  
					    }
						// Takes the text between the first "<" and the next ">". For Map<String,
						// Integer> that is "java.lang.String, java.lang.Integer", and only the
						// part after the last comma, "java.lang.Integer", is kept as the element
						// type.
						int index=mparaTypeNm.indexOf("<");
						String genericType=null;
						if(index!=-1){
							int endIndex=mparaTypeNm.indexOf(">", index+1);
							if(endIndex!=-1){
								genericType=mparaTypeNm.substring(index+1, endIndex);
								if(genericType.contains(",")){
									genericType=genericType.substring(genericType.lastIndexOf(",")+1).trim();
								}
							}
						}
						// Adding 32 turns an ASCII capital into lowercase, so setLoginName reads
						// key "loginName" and setIs_must reads "is_must".
						char first=(char)(mnm.charAt(3)+32);
						String name = first+mnm.substring(4);
						// Keys missing from the JSON leave the property at its default value.
						if(jsonObj.has(name)){
							Object jsonFieldValue=jsonObj.get(name);
							// An explicit null leaves a map or list field at its default.
							if(jsonFieldValue==JSONObject.NULL && index!=-1){
								continue;
							}
							// Only the raw type name without its generic part is lowercased and
							// matched. getJSONObject and getJSONArray throw JSONException if the
							// value has the wrong JSON shape.
							String mptnm=(index!=-1?mparaTypeNm.substring(0,index):mparaTypeNm).toLowerCase();
							// The container is chosen by substring of the raw type. A Map-typed
							// setter always receives a HashMap, and a List-typed one an ArrayList.
							if(mptnm.contains("map")){
								Map map=new HashMap();
								fillMap(map,jsonObj.getJSONObject(name),genericType);
								method.invoke(result,map);
							}else if(mptnm.contains("hashtable")){
								Hashtable table=new Hashtable();
								fillMap(table, jsonObj.getJSONObject(name),genericType);
								method.invoke(result,table);
							}else if (mptnm.contains("list")) {
								ArrayList list=new ArrayList();
								fillList(list, jsonObj.getJSONArray(name), genericType);
								method.invoke(result,list);
							}else if (mptnm.contains("vector")) {
								java.util.Vector vector=new java.util.Vector();
								fillList(vector, jsonObj.getJSONArray(name), genericType);
								method.invoke(result,vector);
							}else{
								// Handles a scalar or a nested bean. A null result, such as a JSON
								// null for a number, skips the setter call, so the field keeps its
								// default.
								Object mparaValue=convertValue(jsonFieldValue, mparaTypeNm);
								if(mparaValue!=null){
									method.invoke(result,mparaValue);
								}
							}
						}
					}
				}
			}
		}else{
			throw new IllegalArgumentException("!!!Unsupported object type: "+classTypeName);
		}
		return result;
	}
	/**
	 * Classes give their binary name, such as Outer$Inner; other types give their toString form.
	 */
	private static String typeName(Type type) {  
        return (type instanceof Class<?>) ? ((Class<?>) type).getName() : type.toString();  
    }  
	@SuppressWarnings("unchecked")
	private void fillList(List list,JSONArray jsonArray,String typeName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, JSONException{
		// Order is kept, and every element is converted with the same type name.
		for(int i=0;i<jsonArray.length();i++){
			list.add(convertValue(jsonArray.get(i), typeName));
		}
	}
	@SuppressWarnings("unchecked")
	private void fillMap(Map map,JSONObject jsonObject,String typeName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, JSONException{
        // Keys are stored as strings, in the order the JSONObject iterator returns them.
        Iterator keys=jsonObject.keys();
        while (keys.hasNext()) {
			Object key = keys.next();
			map.put(key.toString(), convertValue(jsonObject.get(key.toString()), typeName));
		}
	}
	@SuppressWarnings("rawtypes")
	public final Object fromJson(String jsonStr, Class clazz)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, InvocationTargetException, JSONException {
		// Malformed text, or a top-level value that is not an object, throws JSONException here.
		JSONObject jsonObj = new JSONObject(jsonStr);
		return convertValue(jsonObj, clazz.getName());
	}
}
