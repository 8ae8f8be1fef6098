package apiflow

interface KohnanRemoteApi {
    fun register(
        code: String,
        name: String,
        kana: String,
        nickname: String,
        birthday: String,
        gender: String,
        tel: String,
        age: Int?,
        zip: String,
        address: String,
        mail: String,
        password: String,
        items: List<*>
    ): Any
    fun fetchAccount(): Any
    fun lookupAccount(mail: String): Any
}
