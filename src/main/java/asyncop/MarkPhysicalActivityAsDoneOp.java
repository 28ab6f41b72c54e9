package asyncop;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;

import render.SummaryRenderer;

/**
 * Marks one item of a group exercise as done in the running session (written from its caller,
 * PhysicalActivityGroupActivity): the same call as the detail screen's mark-done, with the item's
 * round and place in the round handed back in the result ("args_round_index",
 * "args_position_in_round") so the screen can find its row again.
 */
public class MarkPhysicalActivityAsDoneOp extends SummaryRenderer.MarkDoneOp {

    public static int start(ActivityPresenter presenter, PhysicalActivityEntry result, int roundIndex, int positionInRound) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(SummaryRenderer.OPERATION, MarkPhysicalActivityAsDoneOp.class);
        Bundle args = new Bundle();
        args.putString("args_physical_activity", new Gson().toJson(result));
        args.putInt("args_round_index", roundIndex);
        args.putInt("args_position_in_round", positionInRound);
        return presenter.startOperation(SummaryRenderer.OPERATION, args);
    }

    @Override
    public Bundle execute(Context context, Bundle data) {
        Bundle output = super.execute(context, data);
        output.putInt("args_round_index", data.getInt("args_round_index"));
        output.putInt("args_position_in_round", data.getInt("args_position_in_round"));
        return output;
    }
}
