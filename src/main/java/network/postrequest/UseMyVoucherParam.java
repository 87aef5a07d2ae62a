/*
 * Holds the values for redeeming a voucher from a wallet and turns them into a map with
 * getRawParam.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class UseMyVoucherParam extends ParamMaster {
    public int walletId;
    public int rewardId;
    public String passCode;

    public UseMyVoucherParam(int walletId, int rewardId, String passCode) {
        this.walletId = walletId;
        this.rewardId = rewardId;
        this.passCode = passCode;
    }

    public Map<String, Object> getRawParam() {
        Map<String, Object> map = new HashMap<>();

        // Without a pass code, only the wallet id is put, e.g. {wallet_id=5}. With one, the reward
        // id and pass code are added under "reward" and "password" as well.
        if (passCode == null)
            map.put("wallet_id", walletId);
        else {
            map.put("wallet_id", walletId);
            map.put("reward", rewardId );
            map.put("password", passCode );
        }

        return map;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }
}
