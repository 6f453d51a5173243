/*
 * Callback that receives the rule article address from RedbagRuleArticleAction.
 */
package com.belranix.android.main.business.redbag;

public interface RedbagRuleArticleActionInterface {
    void doFinishLoad(String resultUrl);
}
