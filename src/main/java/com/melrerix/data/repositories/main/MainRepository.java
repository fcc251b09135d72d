/*
 * Concrete repository; all of its behavior is inherited from BaseMainRepository.
 */
package com.melrerix.data.repositories.main;

import android.content.Context;

public class MainRepository extends BaseMainRepository implements IMainRepository {

    public MainRepository(Context context) {
        super(context);
    }

}
