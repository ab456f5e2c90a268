package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.b_2;

/** Thin adapter: the StartActivityForResult contract, its result handed on as a b_2. */
public final class StartActivityContract extends ActivityResultContract<Intent, b_2> {
    private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public b_2 parseResult(int resultCode, Intent intent) {
        return new b_2(contract.parseResult(resultCode, intent));
    }
}
