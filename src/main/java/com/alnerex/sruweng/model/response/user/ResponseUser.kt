/*
 * Maps a JSON reply with a User list under "data", a message and a status flag, each nullable.
 */
package com.alnerex.sruweng.model.response.user

import com.google.gson.annotations.SerializedName

data class ResponseUser (
        @SerializedName("data")
        val `data` : List<User>? = null,
        @SerializedName("message")
        val message : String?= null,
        @SerializedName("status")
        val status : Boolean? = null
)
