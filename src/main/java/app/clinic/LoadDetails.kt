/*
 * Passes the session id and the selected language, emotion and concern ids to saveTodayConsult,
 * then applies the returned detail.
 */
package app.clinic

internal suspend fun ClinicViewModel.loadDemoSessionDetails(sessionId: String, languages: ArrayList<AppLanguage>, emotionIds: ArrayList<String>, concernIds: ArrayList<String>) {
    val detail = clinicalApi.saveTodayConsult(sessionId, languages, emotionIds, concernIds)
    applyConsultDetail(detail)
}
