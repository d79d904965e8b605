/*
 * Two mapToDomainModel overloads copy fields one for one from the ActivateLineMutation and
 * GetLinesQuery result types into ActivateLineResponseModel and LineModel, with no conversion or
 * defaults.
 */
package br.com.priralia.activation.data

import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.domain.model.LineModel
import unnamed.ActivateLineMutation
import unnamed.GetLinesQuery

fun mapToDomainModel(activateLine: ActivateLineMutation.ActivateLine) = ActivateLineResponseModel(
    success = activateLine.success,
    message = activateLine.message
)

fun mapToDomainModel(line: GetLinesQuery.Line) = LineModel(
    id = line.id,
    status = line.status,
    product = line.product,
    isPorted = line.isPorted,
    legalPerson = line.legalPerson,
    phone = line.phone,
    currentSimCard = line.currentSimCard
)
