/*
 * Process-wide holder for five referral and coupon strings, reached through one lazily created
 * instance. Callers store values with the setters, read them back later, and call cleanUp to reset
 * all five to null. toString prints every value in one line. Only instance creation is
 * synchronized; the fields themselves are plain.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

public class BranchController {

    private static final String TAG = "BranchController";

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile BranchController sInstance;

    private String mReferralId;
    private String mReferralTime;
    private String mReferralMethod;
    private String mReferrerCouponId;
    private String mRefereeCouponId;

    /**
     * Being private, a second construction can come only through reflection, and once the instance
     * exists such a call throws.
     */
    private BranchController() {
        synchronized (BranchController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock after first creation. The inner check
     * stops two threads that both saw null from each creating an instance.
     */
    public static BranchController getInstance() {
        if (sInstance == null) {
            synchronized (BranchController.class) {
                if (sInstance == null) {
                    sInstance = new BranchController();
                }
            }
        }
        return sInstance;
    }

    public String getReferralId() {
        return mReferralId;
    }

    public void setReferralId(String referralId) {
        this.mReferralId = referralId;
    }

    public String getReferralTime() {
        return mReferralTime;
    }

    public void setReferralTime(String referralTime) {
        this.mReferralTime = referralTime;
    }

    public String getReferralMethod() {
        return mReferralMethod;
    }

    public void setReferralMethod(String referralMethod) {
        this.mReferralMethod = referralMethod;
    }

    public String getReferrerCouponId() {
        return mReferrerCouponId;
    }

    public void setReferrerCouponId(String referrerCouponId) {
        this.mReferrerCouponId = referrerCouponId;
    }

    public String getRefereeCouponId() {
        return mRefereeCouponId;
    }

    public void setRefereeCouponId(String refereeCouponId) {
        this.mRefereeCouponId = refereeCouponId;
    }

    /**
     * Fields are reset one by one without a lock, so a concurrent reader may see some values
     * cleared and others not yet.
     */
    public void cleanUp() {
        this.mReferralId = null;
        this.mReferralTime = null;
        this.mReferralMethod = null;
        this.mReferrerCouponId = null;
        this.mRefereeCouponId = null;
    }

    @Override
    public String toString() {
        return "BranchController{" +
                "mReferralId='" + mReferralId + '\'' +
                ", mReferralTime='" + mReferralTime + '\'' +
                ", mReferralMethod='" + mReferralMethod + '\'' +
                ", mReferrerCouponId='" + mReferrerCouponId + '\'' +
                ", mRefereeCouponId='" + mRefereeCouponId + '\'' +
                '}';
    }
}
