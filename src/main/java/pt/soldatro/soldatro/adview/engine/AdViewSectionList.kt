package pt.soldatro.soldatro.adview.engine
