/*
 * Abstract base for pay plugins holding a public name; activity results are ignored unless a
 * plugin overrides onActivityResult.
 */
package com.tencent.cosdk.module.pay;

import android.content.Intent;

/**
 * Base of the pay plugins.
 */
public abstract class PayInterfaceImp implements PayInterface {
    public String name;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
