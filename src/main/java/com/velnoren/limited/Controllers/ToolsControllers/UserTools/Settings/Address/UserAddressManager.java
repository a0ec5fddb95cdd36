/*
 * Holds address-editing state for the whole process, which screens read and write through
 * getInstance: the address model being built, a member id, a refresh flag and a response string.
 * The search screen either fills in fields of the existing model or installs the chosen model
 * before opening the details screen. reset swaps in an empty instance, and cleanUp drops it so
 * that the next getInstance call creates a new one. References obtained earlier still point at the
 * old instance and its state.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
import com.velnoren.limited.utils.StringUtils;

/**
 * Holds user address state shared between screens
 * Singleton Class
 * 
 */
public class UserAddressManager {
  public static final String PARAM_MEMBER_ID = "member_id";

  private static final String TAG = UserAddressManager.class.getSimpleName();
  private static UserAddressManager sINSTANCE;

  private UserAddressModel mUserAddressModel;
  private boolean shouldRefreshDataSet;
  private String memberId;
  private String returnResponse;

  /**
   * The instance is created on first use; reset and cleanUp replace or clear it.
   */
  public static UserAddressManager getInstance() {
    if (sINSTANCE == null) {
      synchronized (UserAddressManager.class) {
        sINSTANCE = new UserAddressManager();
      }
    }
    return sINSTANCE;
  }

  private UserAddressManager() {
    super();
  }

  public UserAddressModel getUserAddressModel() {
    return mUserAddressModel;
  }

  public void setUserAddressModel(UserAddressModel userAddressModel) {
    this.mUserAddressModel = userAddressModel;
  }

  //Replace singleton with a fresh instance
  public void reset() {
    sINSTANCE = new UserAddressManager();
  }

  //Reset Singleton instance
  public void cleanUp() {
    sINSTANCE = null;
  }

  public String getMemberId() {
    return memberId;
  }

  public void setMemberId(String memberId) {
    if (StringUtils.isNotEmpty(memberId)) {
      memberId.equalsIgnoreCase(this.memberId); // TODO: Compare and take any action
    }
    // The id is stored whatever its value, including null or empty.
    this.memberId = memberId;
  }

  public boolean shouldRefreshDataSet() {
    return shouldRefreshDataSet;
  }

  /**
   * Same name as the getter, overloaded by its boolean parameter; this one sets the flag rather
   * than reading it.
   */
  public void shouldRefreshDataSet(boolean shouldRefreshData) {
    this.shouldRefreshDataSet = shouldRefreshData;
  }

  public void setResponseToReturn(String returnResponse) {
    this.returnResponse = returnResponse;
  }

  public String getResponseToReturn() {
    return returnResponse;
  }

}
