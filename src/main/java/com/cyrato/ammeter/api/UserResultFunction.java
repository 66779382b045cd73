package com.cyrato.ammeter.api;

import com.cyrato.ammeter.db2.entity.User;

import f.a.u.f_2;

public final class UserResultFunction implements f_2<User, User> {

    public static final UserResultFunction INSTANCE = new UserResultFunction();

    private UserResultFunction() {
    }

    @Override
    public User apply(User user) throws Exception {
        ApiClient.setMerchant(user);
        return user;
    }
}
