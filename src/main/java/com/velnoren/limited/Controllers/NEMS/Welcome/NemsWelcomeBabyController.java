package com.velnoren.limited.Controllers.NEMS.Welcome;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.NemsAddChildDataSource;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

/**
 * Static helpers that route the baby-welcome flow through NemsPlaceHolderActivity. Each action
 * string selects the fragment it hosts.
 */
public class NemsWelcomeBabyController implements IConstants {

	private final String TAG = "NemsWelcomeBabyController";

	/**
	 * Shows the birth congratulations screen
	 * at {@link NemsPlaceHolderActivity}
	 *
	 * @param context from where activity is started
	 * @param memberId of member being onboarded
	 * @param nemsAddChildDataSource of the member
	 */
	public static void startWelcomeBabyController(Activity context, String memberId, NemsAddChildDataSource nemsAddChildDataSource) {

		// Without data there is nothing to show, so no screen starts.
		if (nemsAddChildDataSource == null) return;

		FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
		// Skip for temporary members that are already part of a family
		if (nemsAddChildDataSource.isTemp() && familyMember != null) return;

		Intent intent = new Intent(context, NemsPlaceHolderActivity.class);
		intent.setAction("ACTION_NEMS_BIRTH_CONGRATULATIONS_FRAGMENT");
		intent.putExtra("EXTRA_MEMBER_ID", memberId);
		intent.putExtra("EXTRA_PARCELABLE", nemsAddChildDataSource);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Proceeds the on-boarding of the member; starts the NEMS subscription
	 * first if the member is not subscribed yet
	 *
	 * @param context from where activity is started
	 * @param memberId of the member
	 * @param nemsAddChildDataSource of the member
	 */
	public static void handleBabyOnBoard(Activity context, String memberId, NemsAddChildDataSource nemsAddChildDataSource) {

		// A member not yet in the cache is built from the parcelable so the subscription flow has
		// a model. Note that the full name goes into the last name field.
		FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
		if (familyMember == null) {
			familyMember = new FamilyMemberModel();
			familyMember.setFamilyMemberId(nemsAddChildDataSource.getMemberId());
			familyMember.setFirstName(nemsAddChildDataSource.getMemberFirstName());
			familyMember.setLastName(nemsAddChildDataSource.getMemberName());
			familyMember.setRole(nemsAddChildDataSource.getMemberRole());
			familyMember.setBirthDate(nemsAddChildDataSource.getMemberDateOfBirth());
			familyMember.setNhs_number(nemsAddChildDataSource.getMemberNhsNumber());
		}

		// A subscribed temporary member still needs a family. A subscribed permanent member goes
		// straight to the tools screen.
		if (nemsAddChildDataSource.isNemsSubscribed()) {
			if (nemsAddChildDataSource.isTemp()) {
				// Temporary member, assign to a family
				showAssignFamilyScreen(context, memberId, nemsAddChildDataSource.getMemberFirstName());
			} else {
				// getFamilyModelByMemberId is dereferenced without a check, so the member must
				// already belong to a cached family.
				showChildToolActivatedScreen(context, FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId).getId(), memberId);
				// Finish NEMS activity
				if (context instanceof NemsPlaceHolderActivity) {
					((NemsPlaceHolderActivity) context).finishActivity();
				}
			}

		} else {
			// Not subscribed, begin subscription controller
			if (NemsSubscribeController.getInstance().startSubscribeNemsController(context, familyMember, false)) {
				NemsSubscribeController.getInstance().registerNemsLinkCallback(() -> {

					// Reset callback
					NemsSubscribeController.getInstance().unregisterNemsLinkCallback();

					if (nemsAddChildDataSource.isTemp()) {
						// Temporary member, assign to a family
						showAssignFamilyScreen(context, memberId, nemsAddChildDataSource.getMemberFirstName());
					} else {
						showChildToolActivatedScreen(context, FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId).getId(), memberId);
						// Finish NEMS activity
						if (context instanceof NemsPlaceHolderActivity) {
							((NemsPlaceHolderActivity) context).finishActivity();
						}
					}

					// Returning true signals to NemsSubscribeController that the link event has
					// been handled.
					return true;
				});
			}
		}
	}

	/**
	 * Start the fragment from where user can assign child to Family
	 * at {@link NemsPlaceHolderActivity}
	 *
	 * @param context from where activity is started
	 * @param memberId to known which member is being assigned
	 * @param memberName first name of the member
	 */
	public static void showAssignFamilyScreen(Activity context, String memberId, String memberName) {
		// The member id and first name become the fragment arguments read in
		// NemsAssignChildToFamilyFragment.onCreate.
		Intent intent = new Intent(context, NemsPlaceHolderActivity.class);
		intent.setAction("ACTION_NEMS_ASSIGN_FAMILY_FRAGMENT");
		intent.putExtra("EXTRA_MEMBER_ID", memberId);
		intent.putExtra("EXTRA_FIRST_NAME", memberName);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Start the fragment showing the birth details of the baby
	 * at {@link NemsPlaceHolderActivity}
	 */
	public static void showBirthDetailsScreen(Activity context, String memberId, String childName, String role) {
		Intent intent = new Intent(context, NemsPlaceHolderActivity.class);
		intent.setAction("ACTION_NEMS_BIRTH_DETAILS_FRAGMENT");
		intent.putExtra("EXTRA_MEMBER_ID", memberId);
		intent.putExtra("EXTRA_CHILD_NAME", childName);
		// The role travels under the plain key "ROLE", unlike the EXTRA_-prefixed keys.
		intent.putExtra("ROLE", role);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Shows the child tools activated screen for the member
	 *
	 * @param context in which activity is started
	 */
	public static void showChildToolActivatedScreen(Activity context, String familyId, String memberId) {
		Intent intent = new Intent(context, ChildToolsActivatedActivity2.class);
		intent.putExtra("EXTRA_MEMBER_ID", memberId);
		intent.putExtra("EXTRA_FAMILY_ID", familyId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
