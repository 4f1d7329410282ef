/*
 * Returns a new UserAuthService built from UserAuthApi.getInstance() each time it is invoked.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService

internal class LoginViewModelApiService: (() -> UserAuthService) {
    override fun invoke(): UserAuthService {
        return UserAuthService(UserAuthApi.getInstance())
    }
}
