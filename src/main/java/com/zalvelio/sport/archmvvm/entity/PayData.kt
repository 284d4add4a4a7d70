/*
 * Pairs a protobuf pay channel with a protobuf pay order response.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.Pay

data class PayData(val paychannel: Pay.payChannel, val payInfo: Pay.PayOrderResponse)
