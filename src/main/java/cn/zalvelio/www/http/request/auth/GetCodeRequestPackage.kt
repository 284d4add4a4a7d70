package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.zalvelio.protocbuf.entity.Auth
import java.util.UUID

/**
 * Describes this client for the auth requests: package, machine code, system, model, language and
 * versions. The machine code is made once and kept in SPUtils.
 */
class GetCodeRequestPackage {

    fun getInfo(context: Context): Auth.GetCodeRequest {
        var machineCode = SPUtils.getMachineCode()
        if (TextUtils.isEmpty(machineCode)) {
            machineCode = UUID.randomUUID().toString()
            SPUtils.setMachineCode(machineCode)
        }
        val appVer = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return Auth.GetCodeRequest.newBuilder()
            .setClientName(context.packageName)
            .setMachineCode(machineCode)
            .setOsSystem("android")
            .setOsModel(Build.MODEL ?: "")
            .setOsLang(MetaDataUtils.getLanguageTag())
            .setOsVer(Build.VERSION.RELEASE ?: "")
            .setAppVer(appVer)
            .build()
    }
}
