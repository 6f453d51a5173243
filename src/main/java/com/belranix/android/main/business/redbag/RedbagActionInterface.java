/*
 * Callback that receives the parsed red-packet list from RedbagAction.
 */
package com.belranix.android.main.business.redbag;

import com.belranix.android.main.bean.UserRedbagBean;

public interface RedbagActionInterface {
    void doFinishLoad(UserRedbagBean userRedbagBean);
}
