package tj.somon.somontj.model.repository

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.UserPermissionType
import tj.somon.somontj.domain.UserPermissions
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.retrofit.ApiService

class PermissionsRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * Makes no network call. It always emits a UserPermissions whose userChat is the SHOW_DATA
     * permission value, and its other fields keep their defaults.
     */
    fun getChatPermissions(): Single<UserPermissions> =
        Single.just(UserPermissions().apply { userChat = UserPermissionType.SHOW_DATA.permission })

    fun getCategoryPermissions(categoryId: Int): Single<UserPermissions> =
        apiService.getCategoryPermissions(categoryId).map {
            it.toDomain()
        }
}
