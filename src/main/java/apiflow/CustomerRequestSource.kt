package apiflow

import network.AccountApiService
import network.ApiClientBuilder

class CustomerRequestSource : Supplier {
    val api: AccountApiService = ApiClientBuilder().build()

    override fun source(): Any {
        val params = mapOf("customer" to "YOUR_CUSTOMER_ID")

        val fetch = ImageTopApiFlow(this, params)
        val block = te.q_2(fetch)
        val occurred = ImageTopErrorFlow()
        val recovered = te.g_2(block, occurred)
        val combined = te.f_2(ApiFlowProceedingThree(), recovered)

        return com.google.gson.internal.d_2.x(combined, qe.j0_2.c)
    }
}
