package apiflow

interface KohnanApi {
    fun authSms( customer: String, token: String, code: String ): Any

    fun requestAccount( customer: String, token: String, value: String ): Any

    fun fetchAccount( customer: String, token: String ): Any

    fun linkAccount( token: String ): Any

    fun verifyPin( token: String ): Any

    fun changePin( token: String, pinCode: String ): Any

    fun fetchCards( accessToken: String, value: String ): Any

    fun changeCardNo( token: String ): Any

    fun mergeCard( token: String, cardNo: String ): Any

    fun fetchStatus( token: String, value: String ): Any

    fun submitForm( token: String, value: String ): Any

    fun deleteSession( accessToken: String, token: String, value: String ): Any

    fun registerPhone( customer: String, token: String, phoneNo: String, name: String, address: String ): Any
}
