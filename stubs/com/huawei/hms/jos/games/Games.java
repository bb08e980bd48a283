package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInTask;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import tasks.Task;

/**
 * Stand-in for Huawei's game service (not rebuilt): the buoy's float window only shows, and the
 * player comes from the signed-in account.
 */
public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }

    public static class BuoyClient {
        public void showFloatWindow() {
            // Only logs, unlike HMS, whose showFloatWindow puts the game's floating buoy on
            // screen.
            Log.i("BuoyClient", "float window shown");
        }
    }

    public static class PlayersClient {
        private final Activity activity;

        PlayersClient(Activity activity) {
            this.activity = activity;
        }

        public Task<Player> getGamePlayer() {
            // Reads the sign-in state this stub keeps in SharedPreferences; no HMS call is made.
            AuthAccount account = AccountAuthManager.signedInAccount(activity);
            return account == null
                    ? StandInTask.later(null, new ApiException(AccountAuthService.SIGN_IN_REQUIRED))
                    : StandInTask.later(new Player(account), null);
        }
    }
}
