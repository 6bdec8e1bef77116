/*
 * Stand-in for Tencent XG push (not served by any reachable registry): registration and tags are kept on this
 * device, and XGPushManager.deliverTextMessage hands a text message to the app's receiver as the service would.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
