/*
 * Runs a paged free-text search over a facility's physical activities and returns the reply in a
 * Bundle. Only the text and the bounds come from params. Results are always sorted by name in
 * ascending order, and only assignable or performable activities available in the user's club are
 * included. FacilityService.searchPhysicalActivities returns an ActivitySearchResult; if it has
 * data, the Bundle gets total_count and the items as Gson JSON.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import app.auth.AccountHelper;
import app.service.FacilityService;
import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivitySortFieldTypes;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivitySearchInput;
import app.training.response.ActivitySearchResult;
import asyncop.AsyncOperation;

public class SearchActivitiesTask extends AsyncOperation{

	@Override
	public Bundle execute(Context ctx, Bundle params) {

		Bundle result = new Bundle();

		// A missing search_text stays null and goes into setSearchFilterText as it is.
		String searchText = params.getString("search_text");
		// from and to fall back to 0 when absent.
		int from = params.getInt("from");
		int to = params.getInt("to");

		Account account = AccountHelper.getSavedAccount(ctx);
		String facilityId = params.getString("facility_id");

		FacilityService facilityService = new FacilityService(ctx, new BaseHttpClient(), null, facilityId, account);

		try {
			ActivitySearchResult response = facilityService.searchPhysicalActivities( new FacilityPhysicalActivitySearchInput().setSortField(PhysicalActivitySortFieldTypes.SortByName).setSearchAssignableORPerformable(true).setSearchFilterText(searchText).setOnlyAvailableInMyClub(true).setSortOrder(SortTypes.Asc).setFrom(from).setTo(to) );

			if (response.getData() != null) {
				result.putInt("total_count", response.getData().getTotalCount());

				Gson p = new Gson();	
				String resultStr = p.toJson(response.getData().getItems());
				result.putString("items", resultStr);
				
				
			}

			else {

				// Errors are stored as the list's own text, without Gson, unlike the other tasks.
				result.putString("errors", String.valueOf(response.getErrors()));
				
			}

		}
		
		catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

}
