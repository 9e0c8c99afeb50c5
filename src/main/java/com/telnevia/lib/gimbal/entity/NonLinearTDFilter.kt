/*
 * Steps the filter once per input. The acceleration comes from fhan on the old state, then out
 * advances by period times diff and diff by period times that acceleration.
 */
package com.telnevia.lib.gimbal.entity

internal class NonLinearTDFilter(params: NonLinearFilterParams) : TDFilter<NonLinearFilterParams>(params) {

    override fun filter(input: Float) {
        val acceleration = fhan(params.out - input, params.diff, params.rate, params.period * params.gain)
        //x(k+1)=x(k)+T*x'(k)
        params.out += params.period * params.diff
        //x'(k+1)=x'(k)+T*fhan(x1(k)-v(k),x2(k),r,h);
        params.diff += params.period * acceleration
    }
}
