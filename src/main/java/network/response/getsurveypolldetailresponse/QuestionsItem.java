/*
 * Maps one question inside a survey or poll detail from JSON via Gson. Its options resolve to this
 * package's OptionsItem, and the getters return the fields unchanged, giving null or 0 where a key
 * is missing.
 */
package network.response.getsurveypolldetailresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsItem{

	@SerializedName("id")
	public int id;

	@SerializedName("image")
	public Object image;

	@SerializedName("options")
	public List<OptionsItem> options;

	@SerializedName("title")
	public String title;

	@SerializedName("type")
	public int type;

	@SerializedName("your_answer")
	public String yourAnswer;

	public int getId(){
		return id;
	}

	public Object getImage(){
		return image;
	}

	public List<OptionsItem> getOptions(){
		return options;
	}

	public String getTitle(){
		return title;
	}

	public int getType(){
		return type;
	}

	public String getYourAnswer(){
		return yourAnswer;
	}
}
