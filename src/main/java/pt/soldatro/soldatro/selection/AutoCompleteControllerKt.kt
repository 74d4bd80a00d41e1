package pt.soldatro.soldatro.selection
