// Stand-in for the Vungle ad SDK's init callback: only what this library calls.
package com.vungle.warren;

public interface InitCallback {

	void onSuccess();

	void onError(Throwable throwable);
}
