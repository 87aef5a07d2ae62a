/*
 * Carries a name and pk read by Gson from JSON, with setters for both. toString renders them as
 * GetOrganizationDept{name = 'Sales',pk = '3'}.
 */
package network.response.getorganizationdept;

import com.google.gson.annotations.SerializedName;

public class GetOrganizationDept{

	@SerializedName("name")
	public String name;

	@SerializedName("pk")
	public int pk;

	public String getName(){
		return name;
	}

	public int getPk(){
		return pk;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	@Override
	public String toString(){
		return 
			"GetOrganizationDept{" + 
			"name = '" + name + '\'' + 
			",pk = '" + pk + '\'' + 
			"}";
		}
}
