/*
 * Stateless mapping step that passes each User to ApiClient.setMerchant and returns it unchanged;
 * the private constructor leaves INSTANCE as the only instance.
 */
package com.cyrato.ammeter.api;

import com.cyrato.ammeter.db2.entity.User;

import io.reactivex.rxjava3.functions.Function;

public final class UserResultFunction implements Function<User, User> {

    public static final UserResultFunction INSTANCE = new UserResultFunction();

    private UserResultFunction() {
    }

    @Override
    public User apply(User user) throws Exception {
        ApiClient.setMerchant(user);
        return user;
    }
}
