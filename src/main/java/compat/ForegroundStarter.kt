// R8's API outline for Service.startForeground with a service type (API 29+): the recording
// service runs in the foreground as a microphone service.
package compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

object ForegroundStarter {
    private const val NOTIFICATION_ID = 4201

    fun start(service: Service, notification: Notification) =
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
}
