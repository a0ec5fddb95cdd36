/*
 * Carries the server's reply after a child is created: status, message and error text, the updated
 * family member list, and three string-keyed maps. The maps hold proxy linking details, activated
 * tool controllers and activated tools. Gson fills the fields from the snake_case keys. Parcelling
 * writes the scalars, then the list, then the three maps, and the Parcel constructor reads them
 * back in that same order. Map getters fall back to an empty map when a field is null, while
 * getFamilyMembers returns whatever is stored, null included.
 */
package com.velnoren.limited.Model.MainControllers.AddChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsControllerModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateChildResponseModel implements Type, Parcelable {

    /**
     * The HashMap initialisers matter for the Parcel constructor, which fills these maps in place.
     * Gson builds this class without a no-argument constructor, so after JSON parsing a missing
     * key leaves the field null, which the getters cover.
     */
    @SerializedName("proxy_linking_details")
    @Expose
    private Map<String, ProxyLinkingDetailsModel> proxyLinkingDetailsMap = new HashMap<>();
    @SerializedName("activated_tools_controller")
    @Expose
    private Map<String, ActivatedToolsControllerModel> activatedToolsControllerMap = new HashMap<>();
    @SerializedName("activated_tools")
    @Expose
    private Map<String, ActivatedToolsModel> activatedToolsMap = new HashMap<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("family_members")
    @Expose
    private List<FamilyMemberModel> familyMembers;

    /**
     * The empty map returned for a null field is new on each call and not stored, so entries put
     * into it are lost.
     */
    public Map<String, ProxyLinkingDetailsModel> getProxyLinkingDetailsMap() {
        return proxyLinkingDetailsMap != null ? proxyLinkingDetailsMap : new HashMap<>();
    }

    public void setProxyLinkingDetailsMap(Map<String, ProxyLinkingDetailsModel> proxyLinkingDetailsMap) {
        this.proxyLinkingDetailsMap = proxyLinkingDetailsMap;
    }

    public Map<String, ActivatedToolsControllerModel> getActivatedToolsControllerMap() {
        return activatedToolsControllerMap != null ? activatedToolsControllerMap : new HashMap<>();
    }

    public void setActivatedToolsControllerMap(Map<String, ActivatedToolsControllerModel> activatedToolsControllerMap) {
        this.activatedToolsControllerMap = activatedToolsControllerMap;
    }

    public List<FamilyMemberModel> getFamilyMembers() {
        return familyMembers;
    }

    public void setFamilyMembers(List<FamilyMemberModel> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public Map<String, ActivatedToolsModel> getActivatedToolsMap() {
        return activatedToolsMap != null ? activatedToolsMap : new HashMap<>();
    }

    public void setActivatedToolsMap(Map<String, ActivatedToolsModel> activatedToolsMap) {
        this.activatedToolsMap = activatedToolsMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Field initialisers run before this body, so the three maps already exist when readMap adds
     * entries to them.
     */
    protected CreateChildResponseModel(Parcel in) {
        message = in.readString();
        error = in.readString();
        status = in.readInt();
        // FamilyMemberModel.CREATOR rebuilds each member; a list written as null reads back as
        // null.
        familyMembers = in.createTypedArrayList(FamilyMemberModel.CREATOR);
        // readMap needs a class loader that can find the value classes, so each call passes the
        // loader of that map's value type.
        in.readMap(proxyLinkingDetailsMap, ProxyLinkingDetailsModel.class.getClassLoader());
        in.readMap(activatedToolsControllerMap, ActivatedToolsControllerModel.class.getClassLoader());
        in.readMap(activatedToolsMap, ActivatedToolsModel.class.getClassLoader());
    }

    public static final Creator<CreateChildResponseModel> CREATOR = new Creator<CreateChildResponseModel>() {
        @Override
        public CreateChildResponseModel createFromParcel(Parcel in) {
            return new CreateChildResponseModel(in);
        }

        @Override
        public CreateChildResponseModel[] newArray(int size) {
            return new CreateChildResponseModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(error);
        dest.writeInt(status);
        // The typed list is written before the maps, matching the read order in the constructor.
        dest.writeTypedList(familyMembers);
        dest.writeMap(proxyLinkingDetailsMap);
        dest.writeMap(activatedToolsControllerMap);
        dest.writeMap(activatedToolsMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
