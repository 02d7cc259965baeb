package com.app.xijiexiangqin.base

import android.view.LayoutInflater
import android.view.ViewGroup
import org.koin.core.component.getScopeId
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.lang.reflect.ParameterizedType

/** Qualifier of the Koin scope that every BaseActivity/BaseFragment opens with itself (the IView) as source. */
val VIEW_SCOPE = named("view")

internal fun viewScope(view: IView): Scope = GlobalContext.get().createScope(view.getScopeId(), VIEW_SCOPE, view)

/** Inflates the ViewBinding named by the type argument that [owner]'s class gives to [base]. */
@Suppress("UNCHECKED_CAST")
internal fun <VB> inflateBinding(owner: Any, base: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB {
    var c: Class<*> = owner.javaClass
    while (c.superclass != base) c = c.superclass
    val vb = (c.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    return vb.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as VB
}
