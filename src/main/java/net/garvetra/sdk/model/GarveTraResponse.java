/*
 * Models the status part of an API reply and supplies a Gson deserializer that accepts the status
 * either as an integer or as a boolean. The deserializer rewrites the status as an int in the JSON
 * tree, then hands the tree to a plain Gson to fill the fields.
 */
package net.garvetra.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class GarveTraResponse {
	
	public static final int OK = 1;
	public static final int FREEZE = 4;
	public static final int ERROR = 0;

	private String result;
	
	@SerializedName("status")
	private int successful;
	@SerializedName("user_msg")
	private String errorMessage;

	public String getResult() {
		return result;
	}

	public int getSuccessful() {
		return successful;
	}
	public void setSuccessful(int successful) {
		this.successful = successful;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}



	public static class CustomJsonDeserializer implements JsonDeserializer<GarveTraResponse> {
		
	    @Override
	    public GarveTraResponse deserialize(JsonElement json, Type typeOfT,
	            JsonDeserializationContext context) throws JsonParseException {
	    	
	        // The element must be a JSON object. A missing status key is left as it is, so the
	        // field keeps its default.
	        JsonObject obj = json.getAsJsonObject();
	        // A non-integer status (e.g. a boolean) is replaced by its 1/0 equivalent
	        if (obj.has("status") && !isInt(obj.get("status"))) {
	        	// Removing and re-adding the property changes the caller's JSON tree in place.
	        	JsonElement el = obj.remove("status");
	        	obj.addProperty("status", this.convertToInt(el));
	        }

	        // A fresh Gson does not know this deserializer, so parsing does not loop back into it.
	        Gson gson = new Gson();
	        return gson.fromJson(json, GarveTraResponse.class);
	    }

	    private int convertToInt(JsonElement el) {
	        // A primitive true, or the string true, yields 1. Any other primitive, an object, an
	        // array or JSON null yields 0.
	        return el.isJsonPrimitive() && el.getAsBoolean() ? GarveTraResponse.OK : GarveTraResponse.ERROR;
	    }

	    /**
	     * toString gives the JSON text, so only a bare integer literal such as 1 passes. Values
	     * like true, 1.5 or a quoted string fail.
	     */
	    private boolean isInt(JsonElement element){
	        try{
	            Integer.parseInt(element.toString());
	            return true;
	        }
	        catch(NumberFormatException e){
	        }
	        return false;
	    }
	}
}
