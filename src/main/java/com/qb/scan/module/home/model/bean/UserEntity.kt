/*
 * Both fields are nullable, as they come from optional map lookups.
 */
package com.qb.scan.module.home.model.bean

data class UserEntity(val id: String?, val nickname: String?)
