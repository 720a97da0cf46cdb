package com.syverix.domain.newbuilding.card

import com.syverix.domain.newbuilding.NewBuilding

/** A project's card: the project and the content blocks shown under its header. */
data class NewBuildingCard(val project: NewBuilding, val items: List<NewBuildingBlock>)
