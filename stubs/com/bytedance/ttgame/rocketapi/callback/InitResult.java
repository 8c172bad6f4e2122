// Stand-in for the host game SDK's init result.
package com.bytedance.ttgame.rocketapi.callback;

public class InitResult {
}
